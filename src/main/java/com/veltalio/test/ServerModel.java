/*
 * Serializable data holder describing a server entry, with a nested author record; both only carry
 * public fields and render them as one string through toString.
 */
package com.veltalio.test;

import java.io.Serializable;

public class ServerModel implements Serializable {

    private static final long serialVersionUID = 3677799035150190292L;
    public String method;
    public String ip;
    public String url;
    public String des;
    public Author author;
    public String upload;

    /**
     * Fields appear in a different order than declared: upload is printed before author, and
     * author is rendered through its own toString, or as null when unset.
     */
    @Override
    public String toString() {
        return "ServerModel{" +
                "method='" + method + '\'' +
                ", ip='" + ip + '\'' +
                ", url='" + url + '\'' +
                ", des='" + des + '\'' +
                ", upload='" + upload + '\'' +
                ", author=" + author +
                '}';
    }

    /**
     * Declared as an inner, not static, class, so every Author holds a hidden reference to an
     * enclosing ServerModel and can only be constructed through one; that reference is serialized
     * along with it.
     */
    public class Author implements Serializable {
        private static final long serialVersionUID = -4224295806105244501L;
        public String name;
        public String fullname;
        public String github;
        public String address;
        public String qq;
        public String email;
        public String des;

        @Override
        public String toString() {
            return "Author{" +
                    "name='" + name + '\'' +
                    ", fullname='" + fullname + '\'' +
                    ", github='" + github + '\'' +
                    ", address='" + address + '\'' +
                    ", qq='" + qq + '\'' +
                    ", email='" + email + '\'' +
                    ", des='" + des + '\'' +
                    '}';
        }
    }
}
