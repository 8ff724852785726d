/*
 * Holds one page of messages from the server; each UserMsgBean is Serializable so it can be put
 * into an Intent for the detail screen.
 */
package com.veltalio.module.information.message.bean;

import java.io.Serializable;
import java.util.List;

public class InformBean {

    public List<UserMsgBean> user_msg;

    public class UserMsgBean implements Serializable {
        private static final long serialVersionUID = 8496115255110722928L;

        public int id;
        public int uid;
        public String time;
        public String title;
        public String content;
        public int read;//是否已读 1已读 0未读
    }
}
