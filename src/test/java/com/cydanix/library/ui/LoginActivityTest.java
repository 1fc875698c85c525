/*
 * Exercises LoginActivity against StubServer: sign-up, sign-in and Facebook flows. Each flow types
 * into TextInputLayout fields and presses the large button, then checks the error text, field
 * errors or the account WikiaAccountManager reports as logged in. click() waits until the activity
 * finishes or its animator shows the form again, so every assertion after it sees a settled
 * screen. facebookLogin hands the activity a Facebook result built by reflection instead of
 * running Facebook's own screen.
 */
package com.cydanix.library.ui;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcelable;
import android.support.design.widget.TextInputLayout;
import android.widget.*;

import com.cydanix.Wait;
import com.cydanix.api.request.FbTokenRequest;
import com.cydanix.library.R;
import com.cydanix.login.WikiaAccountManager;
import com.facebook.AccessToken;
import com.facebook.FacebookSdk;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.concurrent.Callable;

import stubserver.StubServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final WikiaAccountManager accounts = WikiaAccountManager.get(app);
    private LoginActivity activity;

    @Before
    public void start() throws Exception {
        StubServer.start();
    }

    @After
    public void stop() {
        StubServer.stop();
    }

    private void open(Intent intent) {
        activity = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    private TextInputLayout input(int id) {
        return (TextInputLayout) activity.findViewById(id);
    }

    private void type(int id, String text) {
        input(id).getEditText().setText(text);
    }

    private void type(String username, String password) {
        type(R.id.login_username, username);
        type(R.id.login_password, password);
    }

    private boolean canSubmit() {
        // The large button stays disabled while the form fails its local checks, as the invalid
        // birth date and password cases show.
        return activity.findViewById(R.id.login_large_button).isEnabled();
    }

    private String loggedName() {
        return accounts.getAccountForLoggedUser().getUsername();
    }

    /** Clicks and waits until the screen leaves its loading view. */
    private String click(int id) throws Exception {
        activity.findViewById(id).performClick();
        Wait.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Child 0 of the animator is the form, and finishing also counts because a
                // successful login closes the activity.
                return activity.isFinishing()
                        || ((ViewAnimator) activity.findViewById(R.id.login_view_animator)).getDisplayedChild() == 0;
            }
        });
        // Returns the general error label's text even when success has finished the activity.
        return ((TextView) activity.findViewById(R.id.login_error)).getText().toString();
    }

    @Test
    public void emailSignUpStoresAccount() throws Exception {
        open(LoginActivity.getSignUpIntent(app));
        type("Ann", "secret");
        type(R.id.login_email, "ann@example.com");
        // 30 February does not exist, so submit stays disabled until a real date is typed.
        type(R.id.login_birthdate, "1990-02-30");
        assertFalse(canSubmit());
        type(R.id.login_birthdate, "1990-01-02");
        click(R.id.login_large_button);
        // A successful sign-up sets RESULT_OK and stores Ann as the logged-in account.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("Ann", loggedName());
        open(LoginActivity.getSignInIntent(app));
        // With an account already present, the sign-in screen finishes at once.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void errorsShownAndScreensSwitch() throws Exception {
        open(LoginActivity.getSignUpIntent(app));
        // This username differs from "WikiModerator" only in case and is still reported as taken,
        // as an error on the username field.
        type("wikimoderator", "pw");
        type(R.id.login_email, "mod@example.com");
        type(R.id.login_birthdate, "1990-01-02");
        click(R.id.login_large_button);
        assertEquals("This username is taken", input(R.id.login_username).getError());
        assertFalse(canSubmit());
        // The footer link swaps the screen to sign-in, and idling commits the fragment
        // transaction.
        activity.findViewById(R.id.login_footer_link).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("SignInFragment"));
        type("WikiModerator", "bad");
        assertEquals("Wrong password", click(R.id.login_large_button));
        // With the server down the request fails with the connection error. After the restart,
        // clicking again reuses the typed credentials.
        StubServer.stop();
        type("WikiModerator", "moderator-password");
        assertEquals(activity.getString(R.string.login_error_connection), click(R.id.login_large_button));
        StubServer.start();
        click(R.id.login_large_button);
        assertEquals("WikiModerator", loggedName());
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "sw600dp")
    public void tabletShowsScreensAsDialogs() {
        open(LoginActivity.getSignUpIntent(app));
        LoginFragment signUp = (LoginFragment) activity.getSupportFragmentManager().findFragmentByTag("EmailSignUpFragment");
        assertTrue(signUp.getDialog().isShowing());
        signUp.getDialog().findViewById(R.id.login_footer_link).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        LoginFragment signIn = (LoginFragment) activity.getSupportFragmentManager().findFragmentByTag("SignInFragment");
        assertTrue(signIn.getDialog().isShowing());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("EmailSignUpFragment"));
    }

    /** Taps the Facebook button and answers as Facebook's login screen does with this token. */
    private void facebookLogin(String token) throws Exception {
        activity.findViewById(R.id.login_facebook_button).performClick();
        // The Facebook SDK starts its own activity for result, and its request is read back from
        // that intent's extras.
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        Object request = started.getBundleExtra("com.facebook.LoginFragment:Request").getParcelable("request");
        // LoginClient.Result.createTokenResult is not public, so reflection builds the result the
        // SDK would return for this token.
        Method result = Class.forName("com.facebook.login.LoginClient$Result")
                .getDeclaredMethod("createTokenResult", request.getClass(), AccessToken.class);
        result.setAccessible(true);
        AccessToken fb = new AccessToken(token, FacebookSdk.getApplicationId(), "fb-user",
                Collections.singleton("email"), null, null, null, null, null);
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK,
                new Intent().putExtra("com.facebook.LoginFragment:Result", (Parcelable) result.invoke(null, request, fb)));
        // Either the token belongs to an account and login finishes, or FbSignUpFragment appears
        // so one can be created.
        Wait.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing()
                        || activity.getSupportFragmentManager().findFragmentByTag("FbSignUpFragment") != null;
            }
        });
    }

    @Test
    public void facebookLoginWithoutAccountSignsUp() throws Exception {
        open(LoginActivity.getSignInIntent(app));
        // "fb-fay" has no account, so the Facebook sign-up screen opens.
        facebookLogin("fb-fay");
        type("Fay", "Fay");
        type(R.id.login_email, "fay@example.com");
        // A password equal to the username keeps submit disabled.
        assertFalse(canSubmit());
        type("Fay", "pw");
        click(R.id.login_large_button);
        assertEquals("Fay", loggedName());
        // After sign-up the server maps the Facebook token to Fay's user id.
        assertEquals(accounts.getLoggedInUserId(), new FbTokenRequest("fb-fay").call().getUserId());
    }

    @Test
    public void facebookConnectThenLogin() throws Exception {
        open(LoginActivity.getSignUpIntent(app));
        // An unknown token during sign-up leads to the Facebook screen, whose footer link lets an
        // existing user sign in instead, which links the token to that account.
        facebookLogin("fb-mod");
        activity.findViewById(R.id.login_footer_link).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        type("WikiModerator", "moderator-password");
        click(R.id.login_large_button);
        String id = accounts.getLoggedInUserId();
        assertEquals("WikiModerator", loggedName());
        // Removing the account directly logs the user out, so the next Facebook login must rely on
        // the token link alone.
        AccountManager.get(app).removeAccountExplicitly(new Account("WikiModerator", WikiaAccountManager.ACCOUNT_TYPE));
        open(LoginActivity.getSignInIntent(app));
        facebookLogin("fb-mod");
        assertEquals(id, loggedName());
    }
}
