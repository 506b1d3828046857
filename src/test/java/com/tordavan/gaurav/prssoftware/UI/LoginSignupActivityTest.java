package com.tordavan.gaurav.prssoftware.UI;

import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;

import com.tordavan.gaurav.prssoftware.AppTestBase;
import com.tordavan.gaurav.prssoftware.R;
import com.tordavan.gaurav.prssoftware.UI.Activity.LoginSignupActivity;
import com.tordavan.gaurav.prssoftware.UI.Fragment.AdminFragment;
import com.tordavan.gaurav.prssoftware.UI.Fragment.DriverFragment;
import com.tordavan.gaurav.prssoftware.UI.Fragment.ParentFragment;
import com.tordavan.gaurav.prssoftware.UI.Fragment.TeacherFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LoginSignupActivityTest extends AppTestBase {

    @Test
    public void showsTheFourSignInFormsOneAtATime() {
        LoginSignupActivity activity = Robolectric.buildActivity(LoginSignupActivity.class).setup().get();
        assertShown(activity, AdminFragment.class);
        click(activity, R.id.btn_employee);
        assertShown(activity, TeacherFragment.class);
        click(activity, R.id.btn_vendor);
        assertShown(activity, ParentFragment.class);
        click(activity, R.id.btn_driver);
        assertShown(activity, DriverFragment.class);
        click(activity, R.id.btn_admin);
        assertShown(activity, AdminFragment.class);
    }

    private static void assertShown(LoginSignupActivity activity, Class<? extends Fragment> form) {
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.login_frame);
        assertTrue(form.getSimpleName() + " expected", form.isInstance(shown));
        assertTrue(activity.getSupportFragmentManager().getFragments().size() == 1);
    }
}
