package com.om.sdtl.manager.bean;

import java.util.List;

/**
 * The server's ban state of the account: status "0" not banned, "1" banned.
 */
public class BanBean {
    private List<UsersDTO> users;

    public List<UsersDTO> getUsers() {
        return users;
    }

    public static class UsersDTO {
        private String status;

        public String getStatus() {
            return status;
        }
    }
}
