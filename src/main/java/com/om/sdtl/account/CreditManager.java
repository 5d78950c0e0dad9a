/*
 * Keeps the user's credit balance as a lazily created singleton and stores the balance through
 * UserManager. consume leaves the balance unchanged for VIP users according to ChargeManager.
 * Otherwise it subtracts the cost, saves the new balance, shows a message through MessageSender
 * and writes a record through UserInfoManager.
 */
package com.om.sdtl.account;

import android.content.Context;

import com.om.sdtl.BaseApplication;
import com.om.sdtl.R;
import com.om.sdtl.base.ContextProvider;
import com.om.sdtl.base.MessageSender;
import com.om.sdtl.user.UserManager;

public class CreditManager implements ContextProvider, MessageSender {

    public static CreditManager getInstance() {
        // Double-checked locking; the volatile instance field makes a fully built instance visible
        // to other threads.
        if (instance == null) {
            synchronized (CreditManager.class) {
                if (instance == null) {
                    instance = new CreditManager();
                }
            }
        }
        return instance;
    }



    @Override
    public Context getContext() {
        return BaseApplication.getInstance();
    }

    public void consumeOne() {
        consume(1);
    }

    public int getCredits() {
        return UserManager.getInstance().getCredits();
    }

    public void setCredits(String credits) {
        try{
            // Null or non-integer text stores a balance of 0.
            saveCredits(Integer.parseInt(credits));
        }catch (Exception e){
            saveCredits(0);
        }
    }

    public void saveCredits(int credits) {
        UserManager.getInstance().setCredits(credits);
    }

    private static volatile CreditManager instance = null;

    private CreditManager() {
    }

    public void consume(int credits) {
        if(ChargeManager.getInstance(BaseApplication.getInstance()).isVipStatus()){
            return;
        }
        int remaining = getCredits() - credits;

        // A balance of 3 with a cost of 3 leaves 0 and succeeds; a cost of 5 gives -2, so nothing
        // is saved and only the failure message is shown.
        if (remaining >= 0) {
            showMessage("消费成功");
            saveCredits(remaining);
            // The record is written only after the reduced balance has been saved.
            UserInfoManager.getInstance(BaseApplication.getInstance()).saveRecord(null,"" + credits,getResources().getString(R.string.try_out),"7");
        } else {
            showMessage("消费失败");
        }
    }

}
