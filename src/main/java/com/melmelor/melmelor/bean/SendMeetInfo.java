/*
 * Holds the settings for one sent invitation: the template choice, the cover and invitation text
 * fields, an invited head count and a guest list. It is a plain mutable holder with a getter and
 * setter for each field, plus a toString for logging. Nothing here ties peopleInvitedTotal to the
 * size of invitationGuestList, so callers must keep the two in step.
 */
package com.melmelor.melmelor.bean;

import java.util.ArrayList;

public class SendMeetInfo {

    /**
     * Defaults to 1 for objects built with the no-argument constructor; the full constructor
     * overwrites it with whatever is passed, including 0.
     */
    private int templateId = 1;
    private String coverLogo;
    private String coverDate;
    private String coverTheme;
    private String coverSubtitle;
    private String invitationText;
    private String invitationSigning;
    private String signingDate;
    /**
     * Kept separately from the guest list and not derived from it; it stays 0 unless a caller sets
     * it.
     */
    private int peopleInvitedTotal;
    /**
     * Stays null until set, so readers must allow for a missing list as well as an empty one.
     */
    private ArrayList<ContactsConvertInfo> invitationGuestList;

    /**
     * Leaves every field at its default: templateId 1, peopleInvitedTotal 0, and all strings and
     * the list null.
     */
    public SendMeetInfo() {
    }

    /**
     * Assigns each argument as given, with no checks; the guest list is stored as the caller's own
     * list object.
     */
    public SendMeetInfo(int templateId, String coverLogo, String coverDate, String coverTheme, String coverSubtitle, String invitationText, String invitationSigning, String signingDate, int peopleInvitedTotal, ArrayList<ContactsConvertInfo> invitationGuestList) {
        this.templateId = templateId;
        this.coverLogo = coverLogo;
        this.coverDate = coverDate;
        this.coverTheme = coverTheme;
        this.coverSubtitle = coverSubtitle;
        this.invitationText = invitationText;
        this.invitationSigning = invitationSigning;
        this.signingDate = signingDate;
        this.peopleInvitedTotal = peopleInvitedTotal;
        this.invitationGuestList = invitationGuestList;
    }

    public int getTemplateId() {
        return templateId;
    }

    public void setTemplateId(int templateId) {
        this.templateId = templateId;
    }

    public String getCoverLogo() {
        return coverLogo;
    }

    public void setCoverLogo(String coverLogo) {
        this.coverLogo = coverLogo;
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

    public String getCoverSubtitle() {
        return coverSubtitle;
    }

    public void setCoverSubtitle(String coverSubtitle) {
        this.coverSubtitle = coverSubtitle;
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

    public int getPeopleInvitedTotal() {
        return peopleInvitedTotal;
    }

    public void setPeopleInvitedTotal(int peopleInvitedTotal) {
        this.peopleInvitedTotal = peopleInvitedTotal;
    }

    /**
     * Returns the stored list itself, so a caller that adds or removes guests changes this
     * object's list.
     */
    public ArrayList<ContactsConvertInfo> getInvitationGuestList() {
        return invitationGuestList;
    }

    /**
     * Keeps a reference to the passed list rather than a copy; later changes the caller makes to
     * it show up here.
     */
    public void setInvitationGuestList(ArrayList<ContactsConvertInfo> invitationGuestList) {
        this.invitationGuestList = invitationGuestList;
    }

    @Override
    public String toString() {
        // Quotes each string field, so a null field prints as 'null'; the guest list is labelled
        // "list=" and prints through its own toString.
        return "SendMeetInfo{" +
                "templateId=" + templateId +
                ", coverLogo='" + coverLogo + '\'' +
                ", coverDate='" + coverDate + '\'' +
                ", coverTheme='" + coverTheme + '\'' +
                ", coverSubtitle='" + coverSubtitle + '\'' +
                ", invitationText='" + invitationText + '\'' +
                ", invitationSigning='" + invitationSigning + '\'' +
                ", signingDate='" + signingDate + '\'' +
                ", peopleInvitedTotal=" + peopleInvitedTotal +
                ", list=" + invitationGuestList +
                '}';
    }
}
