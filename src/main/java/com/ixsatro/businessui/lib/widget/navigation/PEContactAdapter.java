/*
 * Flattens a list of PEContactGroup into RecyclerView rows. Each group adds one header row showing
 * its letter, followed by one row per contact. calculateGroupPositions records each header's row
 * index next to its letter. Every lookup scans those two parallel lists in order: view type,
 * header letter, contact row and the jump target for a letter. getItemCount instead sums the live
 * group sizes on each call. onCreateViewHolder picks a layout from getItemViewType, and
 * onBindViewHolder branches on the holder's class.
 */
package com.ixsatro.businessui.lib.widget.navigation;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.businessui.lib.R;

import java.util.ArrayList;
import java.util.List;

public class PEContactAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Kept by reference, not copied.
     */
    private List<PEContactGroup> mContactGroups;
    /**
     * Same index as mGroupPositions: entry i holds the letter of the header at mGroupPositions[i].
     */
    private List<String> mGroupLetters = new ArrayList<>();
    private List<Integer> mGroupPositions = new ArrayList<>();

    public static final int VIEW_TYPE_GROUP = 0;
    public static final int VIEW_TYPE_CONTACT = 1;

    /**
     * Header indexes are computed only here. The groups and their contact lists must therefore
     * keep their sizes, or lookups and getItemCount fall out of step.
     */
    public PEContactAdapter(List<PEContactGroup> contactGroups) {
        this.mContactGroups = contactGroups;
        calculateGroupPositions();
    }


    /**
     * Example: group A with 2 contacts and group B with 1 contact give headers at rows 0 and 3,
     * with contacts at rows 1, 2 and 4.
     */
    private void calculateGroupPositions() {
        mGroupLetters.clear();
        mGroupPositions.clear();
        int position = 0;
        for (PEContactGroup group : mContactGroups) {
            mGroupLetters.add(group.getLetter());
            mGroupPositions.add(position);
            // The +1 accounts for the group's own header row, so an empty group still takes one
            // row.
            position += group.getContacts().size() + 1;
        }
    }

    /**
     * Case-sensitive match that returns the first group with this letter, or -1 if none matches.
     * Useful as a scroll target for PELetterNavigationBar's letters.
     */
    public int getGroupPosition(String letter) {
        for (int i = 0; i < mGroupLetters.size(); i++) {
            if (mGroupLetters.get(i).equals(letter)) {
                return mGroupPositions.get(i);
            }
        }
        return -1;
    }

    public String getLetterForPosition(int position) {
        for (int i = 0; i < mGroupPositions.size(); i++) {
            int groupPos = mGroupPositions.get(i);
            // A group covers rows from its header up to the next header. The last group ends at
            // getItemCount. In the example above, row 2 gives "A" and row 4 gives "B". Rows
            // outside every range give null.
            int nextPos = (i + 1 < mGroupPositions.size()) ? mGroupPositions.get(i + 1) : getItemCount();
            if (position >= groupPos && position < nextPos) {
                return mGroupLetters.get(i);
            }
        }
        return null;
    }



    /**
     * A row is a header only if it equals some recorded header index.
     */
    @Override
    public int getItemViewType(int position) {
        for (int groupPosition : mGroupPositions) {
            if (position == groupPosition) {
                return VIEW_TYPE_GROUP;
            }
        }
        return VIEW_TYPE_CONTACT;
    }






    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == VIEW_TYPE_GROUP) {
            View view = inflater.inflate(R.layout.pe_item_contact_group, parent, false);
            return new GroupHeaderViewHolder(view);
        } else {
            View view = inflater.inflate(R.layout.pe_item_contact, parent, false);
            return new ContactViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof GroupHeaderViewHolder) {
            String letter = getLetterForPosition(position);
            ((GroupHeaderViewHolder) holder).bind(letter);
        } else {
            PEContact contact = getContactForPosition(position);
            ((ContactViewHolder) holder).bind(contact);
        }
    }

    /**
     * Trace for row 4 in the example: group A (header 0) gives index 3, which is not below its
     * size of 2. Group B (header 3) gives index 0, so B's first contact is returned. Header rows
     * and out-of-range rows return null.
     */
    private PEContact getContactForPosition(int position) {
        for (int i = 0; i < mGroupPositions.size(); i++) {
            int groupPosition = mGroupPositions.get(i);
            if (position > groupPosition) {
                int contactIndex = position - groupPosition - 1;
                PEContactGroup group = mContactGroups.get(i);
                if (contactIndex < group.getContacts().size()) {
                    return group.getContacts().get(contactIndex);
                }
            }
        }
        return null;
    }

    /**
     * Each group counts one header row plus its contacts; the example gives 5.
     */
    @Override
    public int getItemCount() {
        int count = 0;
        for (PEContactGroup group : mContactGroups) {
            count++;
            count += group.getContacts().size();
        }
        return count;
    }

    /**
     * Shows a group's letter in R.id.group_letter of pe_item_contact_group.
     */
    public static class GroupHeaderViewHolder extends RecyclerView.ViewHolder {
        TextView letterTextView;

        public GroupHeaderViewHolder(View itemView) {
            super(itemView);
            letterTextView = itemView.findViewById(R.id.group_letter);
        }

        public void bind(String letter) {
            letterTextView.setText(letter);
        }
    }

    /**
     * Shows a contact's name and phone in tvName and tvPhone of pe_item_contact.
     */
    public static class ContactViewHolder extends RecyclerView.ViewHolder {
        TextView nameTextView;
        TextView phoneTextView;

        public ContactViewHolder(View itemView) {
            super(itemView);
            nameTextView = itemView.findViewById(R.id.tvName);
            phoneTextView = itemView.findViewById(R.id.tvPhone);
        }

        public void bind(PEContact contact) {
            nameTextView.setText(contact.getName());
            phoneTextView.setText(contact.getPhone());
        }
    }

    public void setHeaderView(View headerView) {

    }
}
