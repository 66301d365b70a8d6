/*
 * Keeps the current user's account map and an access time in static fields, so every session
 * instance reads and writes the same shared state.
 */
package Services;

import java.util.HashMap;

public class session {
    private static HashMap<String,String>  UserAccount = null;
    private static int AccessTime = -1;

    public HashMap<String, String> getUserAccount() {
        return UserAccount;
    }

    public void setUserAccount(HashMap<String, String> userAccount) {
        UserAccount = userAccount;
    }

    public int getAccessTime() {
        return AccessTime;
    }

    public void resetUserAccount(){
        UserAccount.clear();
    }
    public void setAccessTime(int accessTime) {
        AccessTime = accessTime;
    }
}
