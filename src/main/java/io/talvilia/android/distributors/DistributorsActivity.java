/*
 * Shows three lists of distributor names (main, bio and other), each row a check box and each list
 * headed by a tri-state group box, and saves the checked names. onCreate reads the stored set from
 * the view model's repository, and the first onStart binds each list, using that set for the first
 * row states and for each group state. Row toggles go through AdapterCheckListener into the
 * adapter, which records them in checkedStates and recomputes the group box. Group toggles go
 * through DistributorCheckListener into setAllChecked. The done and home actions collect the
 * checked names from all three lists and hand them to the view model before finishing.
 */
package io.talvilia.android.distributors;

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
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;

import io.talvilia.android.Model.Distributors;
import io.talvilia.android.R;
import io.talvilia.android.Tools.CheckBoxTriStates;

import java.util.HashMap;
import java.util.HashSet;

public class DistributorsActivity extends Hilt_DistributorsActivity {

    /**
     * The chosen distributors, read once in onCreate. A name in this set starts with its row
     * checked, the same meaning the saved selection has.
     */
    private HashSet<String> excludedDistributors;
    /**
     * Source of the stored set read in onCreate, and target of the selection written in
     * saveAndClose.
     */
    private DistributorsViewModel viewModel;

    /**
     * Adapters are attached in onStart. Until then getAdapter returns null, which onStart uses as
     * its first-start test.
     */
    private ListView mainList;
    private ListView otherList;
    private ListView bioList;

    /**
     * Each group box belongs to the list with the same prefix: bindList pairs them, and
     * updateItemState picks one by list length.
     */
    private CheckBoxTriStates mainCheck;
    private CheckBoxTriStates otherCheck;
    private CheckBoxTriStates bioCheck;

    private SharedPreferences preferences;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate dispatches the context-available callback that the Hilt base class
        // registered, so injection is finished before the view model is requested.
        super.onCreate(savedInstanceState);

        // ViewModelProvider uses this activity's default factory, which the Hilt base class
        // overrides, and keeps the same view model across configuration changes.
        viewModel = new ViewModelProvider(this).get(DistributorsViewModel.class);
        setContentView(R.layout.switch_distributors);

        // With no stored set, every row starts unchecked.
        excludedDistributors = new HashSet<>(viewModel.distributorRepository.getDistributors());

        // The layout must be set first; before setContentView these lookups would return null.
        mainList = findViewById(R.id.main_list);
        bioList = findViewById(R.id.bio_list);
        otherList = findViewById(R.id.other_list);
        mainCheck = findViewById(R.id.main_check);
        bioCheck = findViewById(R.id.bio_check);
        otherCheck = findViewById(R.id.other_check);

        Toolbar toolbar = findViewById(R.id.pToolbar);

        // The toolbar has to be installed before getSupportActionBar can return it; the null check
        // guards the case where no action bar is available.
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            // The close icon replaces the up arrow, and pressing it arrives as android.R.id.home
            // in onOptionsItemSelected.
            ab.setHomeAsUpIndicator(R.mipmap.ic_close_white_24dp);
            ab.setDisplayHomeAsUpEnabled(true);
        }

    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.menu_filter, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        int id = item.getItemId();

        // Both the done action and the home icon save the selection before closing.
        switch(id) {
            case R.id.action_done:
                saveAndClose();
                return true;
            case android.R.id.home:
                saveAndClose();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Runs on every onStart, but the adapters are built from excludedDistributors only on the
     * first start, so coming back to the screen keeps the rows as the user left them.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (mainList.getAdapter() == null) {
            // Only mainList is tested above, because all three lists are bound together here.
            bindList(mainList, Distributors.main, mainCheck);
            bindList(bioList, Distributors.bio, bioCheck);
            bindList(otherList, Distributors.other, otherCheck);
        }
    }

    /**
     * Static bridge from DistributorCheckListener to applyCheckChange, for the list and group box
     * that listener was built with.
     */
    public static void handleCheckChanged(
            final DistributorsActivity activity,
            final ListView list,
            final CheckBoxTriStates check,
            final CompoundButton compoundButton,
            final boolean isChecked
    ) {
        activity.applyCheckChange(list, check, compoundButton, isChecked);
    }

    /**
     * The rows follow check.getState(), not isChecked. The mixed state (-1) leaves the rows untouched.
     */
    private void applyCheckChange(
            final ListView list,
            final CheckBoxTriStates check,
            final CompoundButton compoundButton,
            final boolean isChecked
    ) {
        int newState = check.getState();
        setAllChecked(list, newState);
    }

    private void saveAndClose() {
        // The selection is read before finish, while the lists and their adapters still hold the
        // rows.
        viewModel.updateDistributors(getSelectedDistributors());
        finish();
        // Must follow finish to apply to this exit: 0 gives no animation to the incoming screen,
        // and slide_down animates the leaving one.
        overridePendingTransition(0, R.transition.slide_down);
    }

    /**
     * Checks every row of the list when state is 1, unchecks every row when state is 0
     * and leaves the rows unchanged otherwise.
     *
     * @param list  the list whose rows are updated
     * @param state the tri-state value of the group check box
     */
    public void setAllChecked(final ListView list, int state) {
        // The list must already have its adapter from bindList, or getAdapter returns null here.
        ListAdapter adapter = list.getAdapter();
        int count = adapter.getCount();

        for (int i = 0; i < count; i++) {
            // Rows off screen come back as fresh views from getView, which already carry an
            // AdapterCheckListener. Setting their check fires it and records the value in
            // checkedStates, so the change survives even though the view is discarded.
            View rowView = getRowView(i, list);
            CheckBox checkBox = rowView.findViewById(R.id.check);
            if (state == 1) {
                checkBox.setChecked(true);
            } else if (state == 0) {
                checkBox.setChecked(false);
            }
        }
    }

    /**
     * Gathers the text of every checked row across the main, bio and other lists into one set, so
     * a name found in several lists appears once. All three adapters must be set. Rows outside the
     * visible range are rebuilt by getRowView, so their check reflects checkedStates or
     * excludedDistributors.
     */
    public HashSet<String> getSelectedDistributors() {
        final HashSet<String> selectedCountries = new HashSet<>();

        for (int i = 0; i < mainList.getAdapter().getCount(); i++) {
            View rowView = getRowView(i, mainList);
            CheckBox checkBox = rowView.findViewById(R.id.check);
            if (checkBox.isChecked()) {
                selectedCountries.add(checkBox.getText().toString());
            }
        }

        for (int i = 0; i < bioList.getAdapter().getCount(); i++) {
            View rowView = getRowView(i, bioList);
            CheckBox checkBox = rowView.findViewById(R.id.check);
            if (checkBox.isChecked()) {
                selectedCountries.add(checkBox.getText().toString());
            }
        }

        for (int i = 0; i < otherList.getAdapter().getCount(); i++) {
            View rowView = getRowView(i, otherList);
            CheckBox checkBox = rowView.findViewById(R.id.check);
            if (checkBox.isChecked()) {
                selectedCountries.add(checkBox.getText().toString());
            }
        }

        return selectedCountries;
    }

    /**
     * Returns the view of the item at position, built by the adapter when the row is not visible.
     *
     * @param position the position of the item in the adapter
     * @param listView the list holding the item
     * @return the row view
     */
    public View getRowView(int position, ListView listView) {
        // Example: first visible position 10 with 6 children gives a last position of 15. Position
        // 12 then maps to child 2, while position 20 goes to the adapter. With no children the
        // last position is first minus one, so every position takes the adapter branch.
        final int firstListItemPosition = listView.getFirstVisiblePosition();
        final int lastListItemPosition = firstListItemPosition + listView.getChildCount() - 1;

        if (position < firstListItemPosition || position > lastListItemPosition) {
            // With no convertView the adapter inflates a fresh row that is not attached to the
            // list; its check is set in getView.
            return listView.getAdapter().getView(position, null, listView);
        } else {
            final int childIndex = position - firstListItemPosition;
            return listView.getChildAt(childIndex);
        }
    }

    /**
     * Binds items to list and sets check from how many items are in excludedDistributors: none
     * gives 0, all gives 1 and some gives -1. Example: items {A, B, C} with A and C stored gives
     * checkCount 2 of 3, so -1. An empty items array gives 0 of 0, which takes the first branch
     * and sets 0.
     */
    public void bindList(final ListView list, final String[] items, final CheckBoxTriStates check) {
        list.setAdapter(new DistributorAdapter(items));
        final int count = list.getAdapter().getCount();
        int checkCount = 0;
        for (int i = 0; i < count; i++) {
            String item = (String) list.getAdapter().getItem(i);
            // A null set counts as holding no names.
            if (excludedDistributors != null && excludedDistributors.contains(item)) {
                checkCount++;
            }
        }
        if (checkCount == 0) {
            check.setState(0);
        } else if (checkCount == count) {
            check.setState(1);
        } else {
            check.setState(-1);
        }
        // The listener is attached only after the initial setState, so setting that state cannot
        // run handleCheckChanged for this list.
        check.setOnCheckedChangeListener(new DistributorCheckListener(this, list, check));
    }

    @Override
    public void onBackPressed() {
        // Back finishes with the same exit animation but without saveAndClose, so the view model
        // is not updated.
        finish();
        overridePendingTransition(0, R.transition.slide_down);
    }

    /**
     * Rows are keyed by their text. checkedStates maps each name to its last check state and fills
     * as rows are bound or toggled. Until every name has an entry, the group box keeps the state
     * bindList gave it.
     */
    class DistributorAdapter extends BaseAdapter {

        private String[] items;
        /**
         * Keyed by name, so duplicate names in items share one entry.
         */
        private HashMap<String, Boolean> checkedStates = new HashMap<>();

        private DistributorAdapter(String[] items) {
            this.items = items;
        }

        /**
         * Static bridge used by AdapterCheckListener.
         */
        public static void onItemChecked(final DistributorAdapter adapter, final CompoundButton compoundButton, final boolean isChecked) {
            adapter.updateItemState(compoundButton, isChecked);
        }

        /**
         * Records the toggled row under its text, then refreshes the group box of the list this
         * adapter serves.
         */
        private void updateItemState(final CompoundButton compoundButton, final boolean isChecked) {
            checkedStates.put(compoundButton.getText().toString(), isChecked);
            // The group is recognised by the size of its distributor list
            if (getCount() == Distributors.main.length) {
                updateGroupState(mainCheck);
            } else if (getCount() == Distributors.bio.length) {
                updateGroupState(bioCheck);
            } else {
                // Any length matching neither main nor bio selects otherCheck.
                updateGroupState(otherCheck);
            }
        }

        private void updateGroupState(final CheckBoxTriStates checkBox) {
            // Example: a list of 8 with only 5 rows bound or toggled so far has size 5, so the
            // method returns and leaves the group box unchanged.
            if (checkedStates.size() != getCount()) {
                return;
            }
            // Example: {A: true, B: false} holds both values, so neither of the first two tests
            // passes and the state becomes -1.
            if (!checkedStates.containsValue(true)) {
                // No distributor checked
                checkBox.setState(0);
            } else if (!checkedStates.containsValue(false)) {
                // All distributors checked
                checkBox.setState(1);
            } else {
                // Mixed
                checkBox.setState(-1);
            }
        }

        @Override
        public int getCount() {
            return items.length;
        }

        @Override
        public String getItem(int position) {
            return items[position];
        }

        @Override
        public long getItemId(int position) {
            // Ids come from the name's hashCode, so equal names give equal ids.
            return items[position].hashCode();
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            if (view == null) {
                // attachToRoot is false because ListView adds the row itself; viewGroup only
                // supplies the layout parameters.
                view = getLayoutInflater().inflate(R.layout.switch_distributor_item, viewGroup, false);
            }
            CheckBox checkBox = view.findViewById(R.id.check);
            String item = getItem(position);

            // setText runs before the check is set, so a listener still attached from this view's
            // previous row records any change under this row's name.
            checkBox.setText(item);
            // On every bind the check is set from the row's recorded state, or from
            // excludedDistributors when none is recorded, and checkedStates is updated to match.
            Boolean recorded = checkedStates.get(item);
            if (recorded != null ? recorded : excludedDistributors != null && excludedDistributors.contains(item)) {
                checkBox.setChecked(true);
                checkedStates.put(item, true);
            } else {
                checkBox.setChecked(false);
                checkedStates.put(item, false);
            }
            // A new listener is attached on every bind. Later toggles of this row, including those
            // made by setAllChecked, reach updateItemState of this adapter.
            checkBox.setOnCheckedChangeListener(new AdapterCheckListener(this));
            return view;
        }
    }
}
