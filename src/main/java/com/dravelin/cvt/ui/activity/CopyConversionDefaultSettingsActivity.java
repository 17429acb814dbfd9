/*
 * Shows a category master list and a unit detail list. The layout either has a separate detail
 * container holding both fragments or a single container that swaps between them. Optional cat and
 * id extras on the intent preselect a category and a unit. The master fragment receives all the
 * extras as arguments. When a category is chosen, the id goes to the detail fragment and is then
 * removed from the intent, so it is applied only once.
 */
package com.dravelin.cvt.ui.activity;

import android.app.FragmentTransaction;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.dravelin.cvt.R;
import com.dravelin.cvt.common.CommonUtils;
import com.dravelin.cvt.ui.fragment.CopyConversionDetailFragment;
import com.dravelin.cvt.ui.fragment.CopyConversionMasterFragment;

public class CopyConversionDefaultSettingsActivity extends ActionBarActivity implements CopyConversionMasterFragment.OnCategorieSelectedListener {


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_copy_conv_default);

    Toolbar toolbar = (Toolbar) findViewById(R.id.my_awesome_toolbar);
    setSupportActionBar(toolbar);
    setTitle(getString(R.string.act_title_cc_behaviour));
    toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });

    CommonUtils.log("act cat: " + getIntent().getLongExtra("cat", 0));
    CommonUtils.log("act id: " + getIntent().getLongExtra("id", 0));

    // The master fragment is added only in the single-container layout. After a restore the
    // fragment manager has already recreated it, so adding it again would stack a second copy.
    if (findViewById(R.id.act_copy_conv_default_frag_container) != null) {
      if (savedInstanceState != null) return;

      CopyConversionMasterFragment masterFrag = new CopyConversionMasterFragment();
      masterFrag.setArguments(getIntent().getExtras());
      getFragmentManager().beginTransaction().add(R.id.act_copy_conv_default_frag_container, masterFrag).commit();
    }
  }


  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    boolean res;
    switch (item.getItemId()) {
      case android.R.id.home:
        finish();
        res = true;
        break;
      default:
        res = super.onOptionsItemSelected(item);
        break;
    }
    return res;
  }


  @Override
  public void onCategorieSelected(long cat) {
    CopyConversionDetailFragment detailFrag = (CopyConversionDetailFragment) getFragmentManager().findFragmentById(R.id.act_copy_conv_default_detail_container);
    // A detail fragment found in its own container means both panes are visible, so its units are
    // reloaded in place.
    if (detailFrag != null) {
      CopyConversionMasterFragment masterFrag = (CopyConversionMasterFragment) getFragmentManager().findFragmentById(R.id.act_copy_conv_default_master_container);
      detailFrag.loadUnits(cat);
      // The intent's category overrides the tapped one, and the master list is moved to it before
      // the preset unit is toggled. Removing id makes later selections skip this block.
      if (getIntent().hasExtra("id")) {
        if (getIntent().hasExtra("cat")) {
          cat = getIntent().getLongExtra("cat", -1);
          detailFrag.loadUnits(cat);
          masterFrag.setCategory((int) cat);
        }
        detailFrag.toggleUnit(getIntent().getLongExtra("id", -1));
        getIntent().removeExtra("id");
      }
    } else {
      // With a single container, the detail fragment replaces the master and goes on the back
      // stack, so Back returns to the category list.
      detailFrag = new CopyConversionDetailFragment();
      Bundle args = new Bundle();
      args.putLong("cat", cat);
      if (getIntent().hasExtra("id")) {
        args.putLong("id", getIntent().getLongExtra("id", -1));
        getIntent().removeExtra("id");
      }
      detailFrag.setArguments(args);
      FragmentTransaction transaction = getFragmentManager().beginTransaction();
      transaction.replace(R.id.act_copy_conv_default_frag_container, detailFrag);
      transaction.addToBackStack(null);
      transaction.commit();
    }
  }


  @Override
  protected void onStart() {
    super.onStart();
  }


  @Override
  protected void onStop() {
    super.onStop();
  }

}
