/*
 * Builds a one-column list of screen entries. setContentLayout inflates dashboard_main and gives
 * its recycler a ColumnGridLayoutManager with one column and an adapter over getActivityClasses().
 * Each row turns its relative class name into a component in this package. It takes that
 * activity's manifest label, or the raw name when the package manager does not know it. A tap
 * hands an explicit intent to IntentLauncher, which lets the interstitial go first.
 */
package com.mivorio.dev707059.app785426;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Lists the screens of getActivityClasses(), each under its manifest label; a tap opens it.
 */
public abstract class MivorioRecyclerActivity extends MivorioActivity {

    @Override
    protected void setContentLayout() {
        setContentView(R.layout.dashboard_main);
        RecyclerView recyclerView = findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new ColumnGridLayoutManager(this, 1));
        recyclerView.setAdapter(new EntryAdapter(getActivityClasses()));
    }

    private final class EntryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final String[] classNames;

        EntryAdapter(String[] classNames) {
            this.classNames = classNames;
        }

        @Override
        public int getItemCount() {
            return classNames.length;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.dashboard_entry, parent, false);
            // An empty anonymous holder is enough, because binding reaches the row only through
            // itemView.
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            // Names are relative, so Gallery146655 becomes the package name, a dot, then
            // Gallery146655.
            final ComponentName component =
                    new ComponentName(getPackageName(), getPackageName() + "." + classNames[position]);
            // The cast needs the root of dashboard_entry to be a TextView.
            TextView label = (TextView) holder.itemView;
            try {
                label.setText(getPackageManager().getActivityInfo(component, 0)
                        .loadLabel(getPackageManager()));
            } catch (PackageManager.NameNotFoundException e) {
                // Falls back to the bare relative name from the array.
                label.setText(classNames[position]);
            }
            // A new listener on every bind replaces the old one, so a recycled row opens the entry
            // it now shows.
            label.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    IntentLauncher.launch(MivorioRecyclerActivity.this,
                            new Intent().setComponent(component));
                }
            });
        }
    }
}
