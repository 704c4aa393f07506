/*
 * Builds a screen of three fragment pages, one tab each, for documents in different stages.
 * onCreate installs the toolbar with an up arrow, fills a ViewPagerAdapter with three fragments
 * and their tab titles, then binds the pager to the tab strip.
 */
package com.telletec.companyprofile;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;

import com.telletec.companyprofile.adapter.ViewPagerAdapter;
import com.telletec.companyprofile.fragment.as3.docstatus.DeliveredFragment;
import com.telletec.companyprofile.fragment.as3.docstatus.OnDeliveryFragment;
import com.telletec.companyprofile.fragment.as3.docstatus.ProcessedFragment;
import com.telletec.companyprofile.helper.SessionManager;

public class DocStatusActivity extends SessionManager {
    private TabLayout tabLayout;
    private ViewPager viewPager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doc_status);

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar_docstatus));

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        viewPager =(ViewPager) findViewById(R.id.vp_doc_status);

        // The adapter gets the activity's support fragment manager, so the pages live inside this
        // activity.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new ProcessedFragment(), "Diproses");
        adapter.addFragment(new OnDeliveryFragment(), "Dikirim");
        adapter.addFragment(new DeliveredFragment(), "Selesai");

        viewPager.setAdapter(adapter);
        // This runs after setAdapter so that the tab strip builds its tabs from the pager's
        // adapter rather than from an empty pager.
        tabLayout.setupWithViewPager(viewPager);
    }


}
