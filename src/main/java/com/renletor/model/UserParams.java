/*
 * Holds a user's preference settings in a nested User object and exposes them through flat getters
 * and setters, each of which only forwards to that User. Each UserParams owns exactly one User,
 * created with it. No method hands the User out, so its state can be read or changed only through
 * these forwarding methods. Values start at the defaults set on User's fields and change only when
 * a setter is called.
 */
package com.renletor.model;

public class UserParams {
    /**
     * Final and created at construction, so every forwarding method below works on this same
     * instance and never sees null.
     */
    private final User user = new User();

    public String getPrefersTimeZone() {
        return user.getPrefersTimeZone();
    }

    public boolean isPrefersDisableUnauthSender() {
        return user.isPrefersDisableUnauthSender();
    }

    public boolean isPrefersShowHidden() {
        return user.isPrefersShowHidden();
    }

    public boolean isPrefersShowHiddenWebdav() {
        return user.isPrefersShowHiddenWebdav();
    }

    public boolean isPrefersWebdavEnabled() {
        return user.isPrefersWebdavEnabled();
    }

    public void setPrefersDisableUnauthSender(boolean b) {
        user.setPrefersDisableUnauthSender(b);
    }

    public void setPrefersShowHidden(boolean b) {
        user.setPrefersShowHidden(b);
    }

    public void setPrefersShowHiddenWebdav(boolean b) {
        user.setPrefersShowHiddenWebdav(b);
    }

    public void setPrefersTimeZone(String s) {
        user.setPrefersTimeZone(s);
    }

    public void setPrefersWebdavEnabled(boolean b) {
        user.setPrefersWebdavEnabled(b);
    }

    /**
     * Public and static, so it can also be built and used on its own, apart from any UserParams.
     */
    public static class User {
        /**
         * Has no initializer, so it stays null until setPrefersTimeZone stores a value; the setter
         * keeps any string, including null, without checking it.
         */
        private String prefers_time_zone;
        private boolean prefers_webdav_enabled = false;
        private boolean prefers_show_hidden = false;
        private boolean prefers_show_hidden_webdav = true;
        private boolean prefers_disable_unauth_sender = false;

        public String getPrefersTimeZone() {
            return prefers_time_zone;
        }

        public boolean isPrefersDisableUnauthSender() {
            return prefers_disable_unauth_sender;
        }

        public boolean isPrefersShowHidden() {
            return prefers_show_hidden;
        }

        public boolean isPrefersShowHiddenWebdav() {
            return prefers_show_hidden_webdav;
        }

        public boolean isPrefersWebdavEnabled() {
            return prefers_webdav_enabled;
        }

        public void setPrefersDisableUnauthSender(boolean prefers_disable_unauth_sender) {
            this.prefers_disable_unauth_sender = prefers_disable_unauth_sender;
        }

        public void setPrefersShowHidden(boolean prefers_show_hidden) {
            this.prefers_show_hidden = prefers_show_hidden;
        }

        public void setPrefersShowHiddenWebdav(boolean prefers_show_hidden_webdav) {
            this.prefers_show_hidden_webdav = prefers_show_hidden_webdav;
        }

        public void setPrefersTimeZone(String prefers_time_zone) {
            this.prefers_time_zone = prefers_time_zone;
        }

        public void setPrefersWebdavEnabled(boolean prefers_webdav_enabled) {
            this.prefers_webdav_enabled = prefers_webdav_enabled;
        }
    }
}
