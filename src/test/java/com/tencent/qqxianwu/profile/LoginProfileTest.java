/*
 * Tests the login flows and the profile tab in its logged-in and logged-out states. A gated entry
 * on RecommendFragment starts LoginChoiceActivity for a result, which in turn starts the password
 * screen; the test replays each OK result up the chain, and the entry then goes on to the message
 * center. A messenger sign-in code handed to WXEntryActivity must finish a LoginChoiceActivity
 * that was opened earlier. showProfile attaches ProfileCenterFragment to a host activity and is
 * shared with CouponTest and EditProfileTest; login state is read through LoginManager and the
 * BackendRule store.
 */
package com.tencent.qqxianwu.profile;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.qqxianwu.R;
import com.tencent.qqxianwu.business.message.IMCenterActivity;
import com.tencent.qqxianwu.business.profile.ProfileCenterFragment;
import com.tencent.qqxianwu.business.recommend.RecommendFragment;
import com.tencent.qqxianwu.common.util.file.ObjectFiles;
import com.tencent.qqxianwu.function.manager.FilePaths;
import com.tencent.qqxianwu.function.manager.LoginManager;
import com.tencent.qqxianwu.function.manager.data.login.QQUserInfoModel;
import com.tencent.qqxianwu.function.thirdlogin.LoginChoiceActivity;
import com.tencent.qqxianwu.function.thirdlogin.QQWTLoginActivity;
import com.tencent.qqxianwu.testsupport.BackendRule;
import com.tencent.qqxianwu.wxapi.WXEntryActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Login through the login choice with the password screen or the messenger's sign-in, and
 * the profile tab showing who is logged in.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginProfileTest {

    @Rule
    public BackendRule server = new BackendRule();

    @Test
    public void passwordLoginFromGatedEntryReturnsOkToItAndProfileShowsUser() {
        // A bare FragmentActivity hosts the fragment. commitNow attaches it synchronously, so its
        // view exists for the click.
        FragmentActivity entry = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RecommendFragment recommend = new RecommendFragment();
        entry.getSupportFragmentManager().beginTransaction().add(android.R.id.content, recommend).commitNow();
        // While logged out, this entry does not open its target; it starts the login choice for a
        // result instead.
        recommend.getView().findViewById(R.id.msgImageView).performClick();
        Intent toChoice = shadowOf(entry).getNextStartedActivityForResult().intent;
        LoginChoiceActivity choice = Robolectric.buildActivity(LoginChoiceActivity.class, toChoice).setup().get();
        // input_type_login picks the account-and-password screen.
        choice.findViewById(R.id.input_type_login).performClick();
        ShadowActivity.IntentForResult started = shadowOf(choice).getNextStartedActivityForResult();
        assertEquals(QQWTLoginActivity.class.getName(), started.intent.getComponent().getClassName());

        final QQWTLoginActivity password = Robolectric.buildActivity(QQWTLoginActivity.class, started.intent).setup().get();
        ((EditText) password.findViewById(R.id.editText_userName)).setText("10001");
        ((EditText) password.findViewById(R.id.editText_pwd)).setText("secret");
        password.findViewById(R.id.btn_qqLogin).performClick();
        // Sign-in completes asynchronously; the screen finishing marks that it is done.
        BackendRule.await(password::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(password).getResultCode());
        // No data intent is passed; the choice screen acts on the OK code alone.
        shadowOf(choice).receiveResult(started.intent, Activity.RESULT_OK, null);
        assertTrue(choice.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(choice).getResultCode());
        // With OK from the choice screen, the gated entry goes on to open the message center it
        // was guarding.
        shadowOf(entry).receiveResult(toChoice, shadowOf(choice).getResultCode(), null);
        assertEquals(IMCenterActivity.class.getName(), shadowOf(entry).getNextStartedActivity().getComponent().getClassName());

        // The user's login_key is a prefix plus the typed account, so exactly one row must match
        // the account entered.
        List<JsonObject> users = server.backend.store.where("users", u -> "qq:10001".equals(u.get("login_key").getAsString()));
        assertEquals(1, users.size());
        assertTrue(new LoginManager().isLoggedIn(RuntimeEnvironment.getApplication()));

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TextView name = (TextView) showProfile(host).findViewById(R.id.profile_user_name_tv);
        assertEquals(View.VISIBLE, name.getVisibility());
        // The tab must show whatever name the backend gave the new user, read back from its row.
        assertEquals(users.get(0).get("name").getAsString(), name.getText().toString());
    }

    @Test
    public void qqButtonWithoutQuickLoginOpensPasswordScreenWhoseSuccessClosesChoice() {
        LoginChoiceActivity choice = Robolectric.buildActivity(LoginChoiceActivity.class).setup().get();
        // With no quick login taken, the button starts the password screen for a result, as
        // asserted next.
        choice.findViewById(R.id.btn_qqLogin).performClick();
        ShadowActivity.IntentForResult started = shadowOf(choice).getNextStartedActivityForResult();
        assertEquals(QQWTLoginActivity.class.getName(), started.intent.getComponent().getClassName());

        // Replaying OK alone, with no data, is enough to close the choice screen with OK.
        shadowOf(choice).receiveResult(started.intent, Activity.RESULT_OK, null);
        assertTrue(choice.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(choice).getResultCode());
    }

    @Test
    public void messengerSignInCodeRelayedByItsEntryLogsIn() throws Exception {
        String profile = FilePaths.getUserProfilePath(RuntimeEnvironment.getApplication());
        // A user-info model is written to the profile path first, so the test can show that
        // messenger login keeps it.
        ObjectFiles.writeObject(profile, new QQUserInfoModel());
        LoginChoiceActivity choice = Robolectric.buildActivity(LoginChoiceActivity.class).setup().get();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "wxcode1";
        // The code goes to the entry activity, not to the choice screen, which must still finish
        // with OK once the login completes.
        Robolectric.buildActivity(WXEntryActivity.class).setup().get().onResp(resp);

        BackendRule.await(choice::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(choice).getResultCode());
        // The new user's login_key combines a prefix with the code, so exactly one row results.
        assertEquals(1, server.backend.store.where("users", u -> "wx:wxcode1".equals(u.get("login_key").getAsString())).size());
        assertTrue(new LoginManager().isLoggedIn(RuntimeEnvironment.getApplication()));
        assertTrue("the stored profile is kept", ObjectFiles.readObject(profile) instanceof QQUserInfoModel);
    }

    @Test
    public void emptyPasswordLeavesUserLoggedOut() {
        // Only the account is typed; the password field stays empty.
        QQWTLoginActivity password = Robolectric.buildActivity(QQWTLoginActivity.class).setup().get();
        ((EditText) password.findViewById(R.id.editText_userName)).setText("10002");
        password.findViewById(R.id.btn_qqLogin).performClick();
        // Idling runs any posted work, so the checks below see its effect: the screen stays open,
        // no user row exists and the user stays logged out.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        assertFalse(password.isFinishing());
        assertTrue(server.backend.store.all("users").isEmpty());
        assertFalse(new LoginManager().isLoggedIn(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void loggedOutProfileOffersLoginAndGatesEntries() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        View root = showProfile(host);
        // Logged out, the tab offers the login label and hides the name.
        assertEquals(View.VISIBLE, root.findViewById(R.id.profile_login_tv).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.profile_user_name_tv).getVisibility());

        // The favourites row is gated: without login it opens the login choice instead.
        root.findViewById(R.id.fav_rl).performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(LoginChoiceActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void profileCountsOnlyTradesStillInProgress() {
        String xid = server.login("用户");
        // One order with status 2050 where the user buys and one with status 2100 where the user
        // sells; the count below expects only one of them.
        for (int status : new int[]{2050, 2100}) {
            JsonObject order = new JsonObject();
            order.addProperty(status == 2050 ? "buyer" : "seller", xid);
            order.addProperty("status", status);
            server.backend.store.insert("orders", "oid", order);
        }
        View root = showProfile(Robolectric.buildActivity(FragmentActivity.class).setup().get());
        TextView bought = (TextView) root.findViewById(R.id.trade_in_addition_tv);
        BackendRule.await(() -> bought.getText().length() > 0);
        assertEquals("您有1个正在进行的交易", bought.getText().toString());
        // The publish hint stays hidden for this data.
        assertEquals(View.GONE, root.findViewById(R.id.publish_addition_tv).getVisibility());
    }

    /**
     * Attaches a new ProfileCenterFragment to android.R.id.content of a host that is already set
     * up, and returns its root view. commitNow builds the view synchronously, and idling the main
     * looper runs any work the fragment posted while being created, so callers can read labels at
     * once. Text that arrives from the server later still needs BackendRule.await.
     */
    static View showProfile(FragmentActivity host) {
        ProfileCenterFragment fragment = new ProfileCenterFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return fragment.getView();
    }
}
