package com.melmelor.melmelor.dialog;

/**
 * Edit dialog of the profile fields: the edit box starts with the current value.
 */
public class CompanyInfoModifyDialog extends EditTextDialog {
    public interface BtnOnClick extends EditTextDialog.BtnOnClick {
    }
}
