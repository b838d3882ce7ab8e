/*
 * On cancellation of an authentication dialog, clears the page's dialog through
 * PuffinPage.setAuthDialog and then sends the page a native auth result with the stored username,
 * password and a false flag.
 */
package unnamed;

import android.content.DialogInterface;

import com.fenvoro.lemonade.PuffinPage;

public class AuthCancelListener implements DialogInterface.OnCancelListener {
    public final PuffinPage page;
    public final String username;
    public final String password;

    public AuthCancelListener(PuffinPage puffinPage, String user, String pass) {
        page = puffinPage;
        username = user;
        password = pass;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        PuffinPage.setAuthDialog(page, null);
        page.nativeRespondAuthResult(username, password, false, "", "");
    }
}
