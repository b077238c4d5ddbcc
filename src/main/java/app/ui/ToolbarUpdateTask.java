package app.ui;

import elvibex.office.reader.documentapp.filemanager.MainActivity;
import elvibex.office.reader.documentapp.filemanager.R;

import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import app.actions.FileListAdapter;
import androidx.appcompat.app.ActionBar;
import app.model.FileItem;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

// Runnable that updates the toolbar and list state of a RecentFilesFragment.
public final class ToolbarUpdateTask implements Runnable {
	
	// Determines which operation should be run.
	public final int action;
	
	// Reference to the hosting RecentFilesFragment.
	public final RecentFilesFragment owner;

	/**
	 * Creates the task.
	 *
	 * @param owner the RecentFilesFragment this belongs to.
	 * @param action the action this task must run.
	 */
	public ToolbarUpdateTask(RecentFilesFragment owner, int action) {
		this.action = action;
		this.owner = owner;
	}

	// Runs the operation selected by action.
	@Override
	public void run() {
		Toolbar toolbar = null;
		// Action 0 leaves selection mode, 1 restores the toolbar, any other value shows a removal
		// toast.
		switch (action) {

			// Leaves selection mode and shows either the empty state or the list.
			case 0:
				Intrinsics.checkNotNullParameter(owner, "this$0");
				if (owner.getActivity() != null) {
					MainActivity parentActivity = (MainActivity) owner.getActivity();
					if (parentActivity != null) {
						ActionBar actionBark = parentActivity.getSupportActionBar();
						// Hide the up button on the action bar.
						if (actionBark != null) {
							// The up button is hidden because selection mode has ended.
							actionBark.setDisplayHomeAsUpEnabled(false);
						}
					}
				}

				// Clear the selection and leave selection mode.
				FileListAdapter adapter = owner.adapter;
				if (adapter != null) {
					// Selection is cleared before selection mode is turned off.
					adapter.deselectAll();
				}
				adapter = owner.adapter;
				if (adapter != null) {
					adapter.setSelectionMode(false);
				}

				adapter = owner.adapter;
				ArrayList<FileItem> files = adapter != null ? adapter.files : null;
				// The adapter and its list must exist at this point; a null list fails here.
				Intrinsics.checkNotNull(files);

				// Show the empty state when there are no recent files.
				if (files.size() == 0) {
					MainActivity activity = (MainActivity) owner.getActivity();;
					if (activity != null) {
						// With no recent files left, section 2 is selected in the main activity.
						activity.setToolbarTitle(2);
					}

					// Update options menu.
					owner.showEmptyMenu();

					// Show the empty layout and apply the matching background color.
					if (owner.noRecentLayout != null) {
						owner.noRecentLayout.setVisibility(View.VISIBLE);
					}

					if (owner.recentContainer != null) {
						// The empty state uses the activity color, the list uses the fragment
						// color.
						owner.recentContainer.setBackgroundColor(owner.activityColor);
					}
				}
				else {
					MainActivity parentActivity = (MainActivity) owner.getActivity();
					if (parentActivity != null) {
						toolbar = parentActivity.getToolbar();
					}

					if (toolbar != null) {
						toolbar.setTitle(owner.getString(R.string.recent_files));
					}

					owner.showDefaultMenu();

					// Modifying no results layout visibility.
					if (owner.noRecentLayout != null) {
						owner.noRecentLayout.setVisibility(View.GONE);
					}

					if (owner.recentContainer != null) {
						owner.recentContainer.setBackgroundColor(owner.fragmentColor);
					}
				}

				// Hide the progress view after a short delay.
				if (owner.progressDialog != null) {
					Handler backupHandler = new Handler();
					// The progress view stays visible for two seconds before it is hidden.
					backupHandler.postDelayed(() -> owner.progressDialog.dismiss(), 2000L);
				}
				break;

			// Restores the toolbar title and background color.
			case 1:
				Intrinsics.checkNotNullParameter(owner, "this$0");
				MainActivity mainActivity = (MainActivity) owner.getActivity();
				if (mainActivity != null) {
					toolbar = mainActivity.getToolbar();
				}

				if (toolbar != null) {
					// Title and background are set separately, each only when the toolbar exists.
					toolbar.setTitle(owner.getString(R.string.recent_files));
				}

				MainActivity activity = (MainActivity) owner.getActivity();;
				if (activity != null) {
					if ((toolbar = activity.getToolbar()) != null) {
						toolbar.setBackgroundColor(owner.toolbarColor);
					}
				}
				break;

			// In this case we notify the user of the successful deletion.
			default:
				Intrinsics.checkNotNullParameter(owner, "this$0");
				// Uses a short toast, so the message disappears on its own.
				Toast.makeText(owner.getActivity(), owner.getString(R.string.item_successfully_removed), Toast.LENGTH_SHORT).show();
				break;
		}
	}
}
