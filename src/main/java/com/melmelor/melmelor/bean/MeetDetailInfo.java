/*
 * Carries one invitation's detail as nested plain holders. The outer object wraps a single
 * DataBean, which holds the cover texts, the letter and its signature, two counts, three flags for
 * the answer button, and a guest list whose entries hold only an avatar and a name. There is no
 * logic: each getter returns the stored value or reference, so unset strings and the list read
 * null, and unset ints and booleans read 0 and false.
 */
package com.melmelor.melmelor.bean;

import java.util.List;

/**
 * Answer of getInvitationInfo: one invitation with its letter, counts, the reader's options and
 * the named guests.
 */
public class MeetDetailInfo {

    /**
     * Null until setData is called, so a chain such as getData().getCoverTheme() needs the outer
     * object to be filled first.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * A plain int, so an absent template reads 0 rather than null.
         */
        private int templateId;
        /**
         * coverDate and signingDate are kept as text; nothing here parses them into dates.
         */
        private String coverDate;
        private String coverTheme;
        private String invitationText;
        private String invitationSigning;
        private String signingDate;
        /**
         * Neither count is derived from invitationGuestList, so either can differ from that list's
         * size.
         */
        private int determineTotal;
        private int peopleInvitedTotal;
        /**
         * false hides the reply/join button.
         */
        private boolean displayRable;
        /**
         * true when the reader is a named guest ("回复"), false for an open place ("参加").
         */
        private boolean isInvitation;
        /**
         * false once the reader has answered.
         */
        private boolean recoverable;
        /**
         * May be null or empty; each guest carries no id, only the avatar and the name.
         */
        private List<InvitationGuestListBean> invitationGuestList;

        public int getTemplateId() {
            return templateId;
        }

        public void setTemplateId(int templateId) {
            this.templateId = templateId;
        }

        public String getCoverDate() {
            return coverDate;
        }

        public void setCoverDate(String coverDate) {
            this.coverDate = coverDate;
        }

        public String getCoverTheme() {
            return coverTheme;
        }

        public void setCoverTheme(String coverTheme) {
            this.coverTheme = coverTheme;
        }

        public String getInvitationText() {
            return invitationText;
        }

        public void setInvitationText(String invitationText) {
            this.invitationText = invitationText;
        }

        public String getInvitationSigning() {
            return invitationSigning;
        }

        public void setInvitationSigning(String invitationSigning) {
            this.invitationSigning = invitationSigning;
        }

        public String getSigningDate() {
            return signingDate;
        }

        public void setSigningDate(String signingDate) {
            this.signingDate = signingDate;
        }

        public int getDetermineTotal() {
            return determineTotal;
        }

        public void setDetermineTotal(int determineTotal) {
            this.determineTotal = determineTotal;
        }

        public int getPeopleInvitedTotal() {
            return peopleInvitedTotal;
        }

        public void setPeopleInvitedTotal(int peopleInvitedTotal) {
            this.peopleInvitedTotal = peopleInvitedTotal;
        }

        public boolean isDisplayRable() {
            return displayRable;
        }

        public void setDisplayRable(boolean displayRable) {
            this.displayRable = displayRable;
        }

        /**
         * The getter isIsInvitation and setter setIsInvitation pair on the field isInvitation;
         * renaming either changes the property name that reflection-based bean tools derive from
         * them.
         */
        public boolean isIsInvitation() {
            return isInvitation;
        }

        public void setIsInvitation(boolean isInvitation) {
            this.isInvitation = isInvitation;
        }

        public boolean isRecoverable() {
            return recoverable;
        }

        public void setRecoverable(boolean recoverable) {
            this.recoverable = recoverable;
        }

        public List<InvitationGuestListBean> getInvitationGuestList() {
            return invitationGuestList;
        }

        public void setInvitationGuestList(List<InvitationGuestListBean> invitationGuestList) {
            this.invitationGuestList = invitationGuestList;
        }

        /**
         * Both fields are strings kept exactly as set.
         */
        public static class InvitationGuestListBean {
            private String avatar;
            private String name;

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
