/*
 * Shows the test layout and runs two animations loaded from resources on one ball image; the other
 * fields are declared without use here.
 */
package com.tordavan.gaurav.prssoftware.UI;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordavan.gaurav.prssoftware.R;

public class Test extends AppCompatActivity {

    private TextView s_, x_, y_, z_;

    private ImageView ball_img;
    Animation rotate, move;
    private LinearLayout land_ll;
    private int i =0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        ball_img = (ImageView)findViewById(R.id.ball_img);
        land_ll = (LinearLayout)findViewById(R.id.land_ll);

        rotate = AnimationUtils.loadAnimation(this, R.anim.ball_rotate);
        move = AnimationUtils.loadAnimation(this, R.anim.move);
        // Each startAnimation call sets the view's current animation, so the later call with
        // rotate is the one the view holds after onCreate.
        ball_img.startAnimation(move);
        ball_img.startAnimation(rotate);



    }
}
