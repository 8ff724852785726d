/*
 * Response for the income and expense log: a money_log list of entries, each with an amount, time,
 * type, text log and status.
 */
package com.veltalio.module.information.wallet.bean;

import java.util.List;

public class IncomeBean {

    public List<MoneyLogBean> money_log;
    public class MoneyLogBean{
       /**
         * id : 1
         * uid : 17
         * income : 12
         * time : 1499504819
         * type : 1
         * log : 转账
         * status : 0
         */

        public int id;
        public int uid;
        public int income;
        public String time;
        public String type;
        public String log;
        public int status;
    }
}
