/*
 * Decides at launch whether to show sign-in at all. If the default shared preferences already hold
 * a "userType" key, control passes to MainActivity and this screen closes before any layout is
 * built. Otherwise each of the four buttons hands a fresh sign-in fragment to show(), which places
 * it in login_frame and calls select() to highlight the matching button. The Admin form is added
 * only on a first launch, because on recreation the fragment manager brings back whichever form
 * was showing.
 */
package com.tordavan.gaurav.prssoftware.UI.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.tordavan.gaurav.prssoftware.R;
import com.tordavan.gaurav.prssoftware.UI.Fragment.AdminFragment;
import com.tordavan.gaurav.prssoftware.UI.Fragment.DriverFragment;
import com.tordavan.gaurav.prssoftware.UI.Fragment.ParentFragment;
import com.tordavan.gaurav.prssoftware.UI.Fragment.TeacherFragment;

/**
 * The launcher. A stored user type goes straight to MainActivity; otherwise one of the four
 * sign-in fragments is shown, Admin first, and the buttons swap them.
 */
public class LoginSignupActivity extends AppCompatActivity {
    private Button btn_admin, btn_employee, btn_vendor, btn_driver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only the key's presence is tested, not its value; finish() drops this screen from the
        // back stack, and the return skips a layout nobody would see.
        if (PreferenceManager.getDefaultSharedPreferences(this).contains("userType")) {
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
            finish();
            return;
        }

        setContentView(R.layout.activity_loginsignup);
        getSupportActionBar().setTitle(getString(R.string.app_name));
        getSupportActionBar().setElevation(0);

        btn_admin = (Button) findViewById(R.id.btn_admin);
        btn_employee = (Button) findViewById(R.id.btn_employee);
        btn_vendor = (Button) findViewById(R.id.btn_vendor);
        btn_driver = (Button) findViewById(R.id.btn_driver);

        // Each tap builds a new fragment instance, so switching away from a form and back shows it
        // empty again.
        btn_admin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show(new AdminFragment(), btn_admin);
            }
        });
        btn_employee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show(new TeacherFragment(), btn_employee);
            }
        });
        btn_vendor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show(new ParentFragment(), btn_vendor);
            }
        });
        btn_driver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show(new DriverFragment(), btn_driver);
            }
        });

        // On recreation the restored fragment is already in login_frame, and adding Admin here
        // would replace the user's choice.
        if (savedInstanceState == null) {
            show(new AdminFragment(), btn_admin);
        }
    }

    private void show(Fragment fragment, Button button) {
        // replace() removes whatever form was in the container; commit() applies the change
        // asynchronously, while select() changes the button alpha at once.
        getSupportFragmentManager().beginTransaction().replace(R.id.login_frame, fragment).commit();
        select(button);
    }

    // The button of the form on show is drawn solid, the others faded.
    private void select(Button button) {
        btn_admin.setAlpha(button == btn_admin ? 1f : 0.6f);
        btn_employee.setAlpha(button == btn_employee ? 1f : 0.6f);
        btn_vendor.setAlpha(button == btn_vendor ? 1f : 0.6f);
        btn_driver.setAlpha(button == btn_driver ? 1f : 0.6f);
    }
}
