/*
 * Lets the user pick which distributors to include from three checkbox lists (main, bio, other),
 * each headed by a tri-state checkbox. Saved exclusions from shared preferences set the starting
 * state of rows and headers. Toggling a row updates its header through updateParentState, and
 * toggling a header sets every row through setAllChecked. The home and done actions gather every
 * unchecked name with collectExcluded and save them. onCreate must look up the views before
 * onStart builds the adapters.
 */
package io.talvilia.android.Switch;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import io.talvilia.android.Model.Distributors;
import io.talvilia.android.R;
import io.talvilia.android.Tools.CheckBoxTriStates;

import java.util.HashMap;
import java.util.HashSet;

public class DistributorsActivity extends AppCompatActivity
  {

  /**
   * App-private preference file opened in onCreate; read for the saved exclusions and written by
   * saveAndClose.
   */
  private SharedPreferences prefs;
  /**
   * Names excluded at the last save, loaded once in onCreate. It is null when nothing was saved,
   * and every reader treats null as nothing excluded. It is only read here: saving builds a new
   * set.
   */
  private HashSet<String> excludedDistributors;
  private ListView mainList, bioList, otherList;
  /**
   * Header checkboxes, one per list; the code uses state 1 for every row checked, 0 for none and
   * -1 for a mix.
   */
  private CheckBoxTriStates mainCheck, bioCheck, otherCheck;

  /*********************************************** <Adapter> ***********************************************************/
  private class DistributorAdapter extends BaseAdapter
    {

    /**
     * Distributor names shown by this adapter, one row per entry; positions index this array.
     */
    private String[] items;
    /**
     * Last known checked state per item name. Rows add to it when they are bound or a header sets
     * them all, so it can hold fewer entries than the list.
     */
    private HashMap<String, Boolean> checkedStates = new HashMap<>();

    private DistributorAdapter(String[] items)
      {
      this.items = items;
      }

    /**
     * Sets the given header from checkedStates, but only once every item has an entry, since a
     * header built from part of the list could be wrong; e.g. 12 items with 7 bound leaves the
     * header as it is.
     */
    private void updateParentState(CheckBoxTriStates checkBoxTriStates)
      {
      if (checkedStates.size() != getCount())
        return;

      // No checked row gives 0, no unchecked row gives 1, anything else -1; e.g. {A: true, B:
      // false} gives -1.
      if (checkedStates.containsValue(true) == false)
        checkBoxTriStates.setState(0);
      else if (checkedStates.containsValue(false) == false)
        checkBoxTriStates.setState(1);
      else
        checkBoxTriStates.setState(-1);
      }

    @Override
    public String getItem(int position)
      {
      return items[position];
      }

    @Override
    public int getCount()
      {
      return items.length;
      }

    @Override
    public long getItemId(int position)
      {
      return items[position].hashCode();
      }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
      {
      // Rows are recycled, so a view is inflated only when none is offered for reuse; text,
      // checked state and listener are all reset below on every bind.
      if (convertView == null)
        convertView = getLayoutInflater().inflate(R.layout.switch_distributor_item, parent, false);

      CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.check);
      final String item = getItem(position);
      checkBox.setText(item);

      // Each time a row is bound, its state is taken from checkedStates when known, else from
      // the saved exclusions.
      Boolean known = checkedStates.get(item);
      // Checked means included. Example: "X" has no entry yet and is in the saved set, so it shows
      // unchecked and is recorded as false.
      if (known != null ? !known : excludedDistributors != null && excludedDistributors.contains(item))
        {
        checkBox.setChecked(false);
        checkedStates.put(item, false);
        }
      else
        {
        checkBox.setChecked(true);
        checkedStates.put(item, true);
        }

      // Attached after setChecked, so a newly inflated row does not report its own first state. A
      // reused row still has its old listener, but that reads the text already set to the new item
      // and stores the value just applied.
      checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
      {
      @Override
      public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked)
        {
        String itemText = compoundButton.getText().toString();
        checkedStates.put(itemText, isChecked);

        // The header is chosen by list length: a count equal to Distributors.main's length picks
        // mainCheck, else one equal to bio's picks bioCheck, else otherCheck.
        if (getCount() == Distributors.main.length)
          updateParentState(mainCheck);
        else if (getCount() == Distributors.bio.length)
          updateParentState(bioCheck);
        else
          updateParentState(otherCheck);
        }
      });

      return convertView;
      }
    }

  /********************************************** <Activity> ***********************************************************/
  @Override
  protected void onCreate(Bundle savedInstanceState)
    {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.switch_distributors);

    prefs = getApplicationContext().getSharedPreferences("io.talvilia.android.PREFERENCE_FILE_KEY", Context.MODE_PRIVATE);
    excludedDistributors = (HashSet<String>) prefs.getStringSet("EXCLUDED_DISTRIBUTORS", null);

    mainList = (ListView) findViewById(R.id.main_list);
    bioList = (ListView) findViewById(R.id.bio_list);
    otherList = (ListView) findViewById(R.id.other_list);

    mainCheck = (CheckBoxTriStates) findViewById(R.id.main_check);
    bioCheck = (CheckBoxTriStates) findViewById(R.id.bio_check);
    otherCheck = (CheckBoxTriStates) findViewById(R.id.other_check);

    Toolbar toolbar = (Toolbar) findViewById(R.id.pToolbar);
    setSupportActionBar(toolbar);
    ActionBar ab = getSupportActionBar();
    if (ab != null)
      {
      ab.x(R.mipmap.ic_close_white_24dp);
      ab.v(true);
      }
    }

  @Override
  protected void onStart()
    {
    super.onStart();

    // The adapters are built on the first start only, so coming back keeps each list's
    // checkedStates.
    if (mainList.getAdapter() == null)
      {
      setupList(mainList, Distributors.main, mainCheck);
      setupList(bioList, Distributors.bio, bioCheck);
      setupList(otherList, Distributors.other, otherCheck);
      }
    }

  @Override
  public boolean onCreateOptionsMenu(Menu menu)
    {
    // Inflate the menu; this adds items to the action bar if it is present.
    getMenuInflater().inflate(R.menu.menu_filter, menu);
    return true;
    }

  @Override
  public boolean onOptionsItemSelected(MenuItem item)
    {
    // Both the home arrow and the done action save before closing.
    switch (item.getItemId())
      {
      case android.R.id.home:
        saveAndClose();
        return true;
      case R.id.action_done:
        saveAndClose();
        return true;
      }
    return super.onOptionsItemSelected(item);
    }

  @Override
  public void onBackPressed()
    {
    // Back closes without saving, so changes made on this screen are dropped.
    finish();
    overridePendingTransition(0, R.transition.slide_down);
    }
  /*********************************************** <Custom> ************************************************************/

  private void saveAndClose()
    {
    SharedPreferences.Editor editor = prefs.edit();
    // commit writes synchronously, so both values are stored before finish runs; NEW_DISTRIBUTORS
    // is stored as true on every save.
    editor.putStringSet("EXCLUDED_DISTRIBUTORS", collectExcluded());
    editor.putBoolean("NEW_DISTRIBUTORS", true);
    editor.commit();
    finish();
    overridePendingTransition(0, R.transition.slide_down);
    }

  public void setAllChecked(final ListView listView, int state)
    {
    // state is the header's state after its toggle: 1 marks every item true, 0 every item false,
    // any other value changes nothing. Unbound rows get entries too, so updateParentState can then
    // run. notifyDataSetChanged rebinds the visible rows from checkedStates.
    int count = listView.getAdapter().getCount();
    DistributorAdapter adapter = (DistributorAdapter) listView.getAdapter();

    for (int i = 0; i < count; ++i)
      {
      if (state == 1)
        adapter.checkedStates.put(adapter.getItem(i), true);
      else if (state == 0)
        adapter.checkedStates.put(adapter.getItem(i), false);
      }
    adapter.notifyDataSetChanged();
    }

  /**
   * Builds the excluded set from the row states of all three lists.
   */
  public HashSet<String> collectExcluded()
    {
    // Unchecked names from the main, bio and other lists go into one set, so a name found in two
    // lists is stored once.
    HashSet<String> excluded = new HashSet<>();

    for (int i = 0; i < mainList.getAdapter().getCount(); ++i)
      {
      if (isExcluded(mainList, i))
        excluded.add((String) mainList.getAdapter().getItem(i));
      }

    for (int i = 0; i < bioList.getAdapter().getCount(); ++i)
      {
      if (isExcluded(bioList, i))
        excluded.add((String) bioList.getAdapter().getItem(i));
      }

    for (int i = 0; i < otherList.getAdapter().getCount(); ++i)
      {
      if (isExcluded(otherList, i))
        excluded.add((String) otherList.getAdapter().getItem(i));
      }

    return excluded;
    }

  private boolean isExcluded(ListView listView, int position)
    {
    DistributorAdapter adapter = (DistributorAdapter) listView.getAdapter();
    String name = adapter.getItem(position);
    Boolean known = adapter.checkedStates.get(name);
    // Same rule as getView, so a row never scrolled into view keeps its saved state; e.g. a
    // never-bound name in the saved set stays excluded.
    return known != null ? !known : excludedDistributors != null && excludedDistributors.contains(name);
    }

  public View getChildViewAt(int index, ListView listView)
    {
    int firstVisiblePosition = listView.getFirstVisiblePosition();
    int wantedChild = index - (firstVisiblePosition);

    // Example: first visible 8 with 5 children means positions 8 to 12 are on screen.
    int lastVisible = listView.getChildCount() + firstVisiblePosition - 1;

    // Say, first visible position is 8, you want position 10, wantedChild will now be 2
    // So that means your view is child #2 in the ViewGroup:
    if (index >= firstVisiblePosition && index <= lastVisible)
      return listView.getChildAt(wantedChild);
    else  // Not visible: build a new view from the adapter
      return listView.getAdapter().getView(index, null, listView);
    }

  public void setupList(final ListView listView, String[] distributors, final CheckBoxTriStates check)
    {
    // A new adapter starts with empty row states, so rows fall back to the saved set.
    listView.setAdapter(new DistributorAdapter(distributors));

    // Update check state
    int excludeCount = 0;
    int listCount = listView.getAdapter().getCount();
    for (int i = 0; i < listCount; ++i)
      {
      String itemText = (String) listView.getAdapter().getItem(i);
      if (excludedDistributors != null && excludedDistributors.contains(itemText))
        ++excludeCount;
      }

    // Counts saved exclusions among this list's names: with 4 names, 0 excluded gives 1, 4 give 0,
    // and 1 gives -1.
    if (excludeCount == 0)
      check.setState(1);
    else if (excludeCount == listCount)
      check.setState(0);
    else
      check.setState(-1);

    check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
    {
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked)
      {
      // Applies the header's new state to every row of its list.
      setAllChecked(listView, check.getState());
      }
    });
    }

  }
