/*
 * Edits a four-part bait filter and returns it to the caller. The filter is an OptionsBundle taken
 * from the intent, or an empty one when there are no extras; its four lists hold the selected
 * types, makes, models and colors. Each button opens a dialog fragment, and that dialog's
 * selection callback writes one list and redraws all four summary labels. Clear replaces the whole
 * bundle, and Apply sends it back under BAIT_FILTER_KEY with RESULT_OK; leaving any other way
 * returns no filter.
 */
package com.velmetra.fishloggerlite.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.velmetra.fishloggerlite.R;
import com.velmetra.fishloggerlite.dialog.Utilities;
import com.velmetra.fishloggerlite.model.OptionsBundle;
import com.velmetra.fishloggerlite.ui.dialogs.BaitColorDialog;
import com.velmetra.fishloggerlite.ui.dialogs.BaitMakeDialog;
import com.velmetra.fishloggerlite.ui.dialogs.BaitModelDialog;
import com.velmetra.fishloggerlite.ui.dialogs.BaitTypeDialog;
import com.velmetra.fishloggerlite.ui.dialogs.callbacks.BaitColorCallback;
import com.velmetra.fishloggerlite.ui.dialogs.callbacks.BaitMakeCallback;
import com.velmetra.fishloggerlite.ui.dialogs.callbacks.BaitModelCallback;
import com.velmetra.fishloggerlite.ui.dialogs.callbacks.BaitTypeCallback;

import java.util.List;

/**
 * Lets the user choose the bait filters
 */
public class BaitFilterActivity extends BaseSherlockFragmentActivity 
  implements BaitColorCallback, BaitMakeCallback, BaitModelCallback, BaitTypeCallback {
  private TextView typeView;
  private TextView makeView;
  private TextView modelView;
  private TextView colorView;
  /**
   * Default used when the activity is started without extras.
   */
  private OptionsBundle filter = new OptionsBundle();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    
    Bundle extras = getIntent().getExtras();
    if (extras != null) {
      filter = (OptionsBundle) extras.getSerializable("BAIT_FILTER_KEY");      
    }

    setContentView(R.layout.bait_filter_activity);

    getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    refreshFilterLabels();
  }

  /**
   * Update the filter labels after a filter is applied
   */
  protected void refreshFilterLabels() {
    // Reference the labels
    typeView = (TextView) findViewById(R.id.baitTypeFilter);
    // Looked up on each call, which works because the content view is set once in onCreate.
    makeView = (TextView) findViewById(R.id.baitMakeFilter);
    modelView = (TextView) findViewById(R.id.baitModelFilter);
    colorView = (TextView) findViewById(R.id.baitColorFilter);

    Utilities.setSummaryText(this, filter.getTypes(), typeView);
    Utilities.setSummaryText(this, filter.getMakes(), makeView);
    Utilities.setSummaryText(this, filter.getModels(), modelView);
    Utilities.setSummaryText(this, filter.getColors(), colorView);
  }
  
  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    MenuInflater menuInflater = getSupportMenuInflater();
    menuInflater.inflate(R.menu.actionbar_clear_apply_menu, menu);
    return super.onCreateOptionsMenu(menu);
  }
  
  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    boolean returnValue = true;
    switch (item.getItemId()) {
    case R.id.clear:
      resetFilter();
      break;
    case R.id.apply:
      applyFilter();
      break;
    default:
      returnValue = super.onOptionsItemSelected(item);
      break;
    }
    return returnValue;
  }

  /**
   * reset all fields
   */
  protected void resetFilter() {
    // Only this activity's copy is cleared; the caller sees the change only after Apply.
    filter = new OptionsBundle();
    refreshFilterLabels();
  }
  
  /**
   * Return the filter to the calling activity
   */
  protected void applyFilter() {
    Intent intent = new Intent();
    Bundle extra = new Bundle();
    // The same key that onCreate reads, so a returned filter can be passed back in to edit it
    // again.
    extra.putSerializable("BAIT_FILTER_KEY", filter);
    intent.putExtras(extra);

    setResult(RESULT_OK, intent);
    finish();
  }
  
  /**
   * Public with a single View parameter, the form a layout onClick attribute requires.
   */
  public void handleBaitTypeButtonClick(View view) {
    BaitTypeDialog newFragment = new BaitTypeDialog();
    newFragment.show(getSupportFragmentManager(), "BaitTypeDialogFragment");
  }

  @Override
  public void onTypesSelected(List<String> baitTypesSelected) {
    // The dialog's list replaces the previous type selection rather than merging with it.
    filter.setTypes(baitTypesSelected);
    refreshFilterLabels();    
  }

  /**
   * Dismissal needs no action; the filter changes only through onTypesSelected.
   */
  @Override
  public void onTypeDialogDismissed() {
  }

  public void handleBaitMakeButtonClick(View view) {
    BaitMakeDialog newFragment = new BaitMakeDialog();
    newFragment.show(getSupportFragmentManager(), "BaitMakeDialogFragment");
  }

  @Override
  public void onMakesSelected(List<String> baitMakesSelected) {
    filter.setMakes(baitMakesSelected);
    refreshFilterLabels();
  }

  @Override
  public void onMakeDialogDismissed() {
  }
  
  public void handleBaitModelButtonClick(View view) {
    // type = model
    BaitModelDialog newFragment = new BaitModelDialog();
    newFragment.show(getSupportFragmentManager(), "BaitModelDialogFragment");
  }

  @Override
  public void onModelsSelected(List<String> baitModelsSelected) {
    // Models are stored in the models list, which the modelView summary reads.
    filter.setModels(baitModelsSelected);
    refreshFilterLabels();
  }

  @Override
  public void onModelDialogDismissed() {
  }
  
  public void handleBaitColorButtonClick(View view) {
    // type = color
    BaitColorDialog newFragment = new BaitColorDialog();
    newFragment.show(getSupportFragmentManager(), "BaitColorDialogFragment");
  }

  @Override
  public void onColorsSelected(List<String> baitColorsSelected) {
    // Colors go to the colors list, which is shown in colorView.
    filter.setColors(baitColorsSelected);
    refreshFilterLabels();
  }

  @Override
  public void onColorDialogDismissed() {
  }
}
