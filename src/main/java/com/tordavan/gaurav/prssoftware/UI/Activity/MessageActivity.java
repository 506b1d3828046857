/*
 * Screen titled "Message" that uses the shared recycler layout and sends the toolbar's up button
 * back through normal Back handling. setAdapter attaches a vertical LinearLayoutManager and a
 * MessagesAdapter built from a list of MessageBean items to the RecyclerView found in init().
 */
package com.tordavan.gaurav.prssoftware.UI.Activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;

import com.tordavan.gaurav.prssoftware.Adapter.MessagesAdapter;
import com.tordavan.gaurav.prssoftware.Bean.MessageBean;
import com.tordavan.gaurav.prssoftware.R;

import java.util.ArrayList;

public class MessageActivity extends AppCompatActivity {
    private RecyclerView main_recycler;
    private LinearLayoutManager llm;
    private MessagesAdapter main_adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recycler_fragment);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Message");
        init();
    }

    private void init() {
        main_recycler = (RecyclerView) findViewById(R.id.main_recycler);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Returns true right away, so the superclass never sees the home press.
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * init() must run first, because main_recycler is set there. A new layout manager and adapter
     * are built on each call, replacing the ones already attached.
     */
    private void setAdapter(ArrayList<MessageBean> list) {
        llm = new LinearLayoutManager(getApplicationContext());

        main_adapter = new MessagesAdapter(getApplicationContext(), list);
        main_recycler.hasFixedSize();
        main_recycler.setLayoutManager(llm);
        main_recycler.setAdapter(main_adapter);
    }
}
