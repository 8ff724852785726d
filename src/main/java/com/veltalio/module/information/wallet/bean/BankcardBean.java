/*
 * Gson-style response for the card list, held under the key bank_card. Each card is Serializable
 * so it can travel as an Intent extra from BankcardFragment to AddBankCardActivity for editing.
 */
package com.veltalio.module.information.wallet.bean;

import java.io.Serializable;
import java.util.List;

public class BankcardBean {

    public List<BankCardBean> bank_card;
    public class BankCardBean implements Serializable{
        private final long serialVersionUID = 1436267458042368998L;
        /**
         * id : 1
         * uid : 1
         * bank_card : 123456789012345678
         * name : 招商银行
         * main : 1
         * time : 1499589238
         * type : 1
         */

        public int id;
        public int uid;
        public String bank_card;
        public String name;
        public int main;
        public String time;
        public String type;
        public String phone;
        public String user_name;
    }
}
