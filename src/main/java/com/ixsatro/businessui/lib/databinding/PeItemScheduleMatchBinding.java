/*
 * Holds typed references to the views of the pe_item_schedule_match layout, so callers reach each
 * child without repeated id lookups. Both inflate overloads build the view tree from that layout,
 * optionally add it to a parent, and pass it to bind. bind looks up every required child by id in
 * a fixed sequence, then either builds the holder or throws an exception naming the first id it
 * could not find. The layout root must be a ConstraintLayout, because bind casts it to one.
 */
package com.ixsatro.businessui.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.flyco.tablayout.PriorityHorizontalRecyclerView;
import com.ixsatro.businessui.lib.R;
import com.ixsatro.businessui.lib.pages.schedule.widget.PEStreamerTipView;
import com.ixsatro.ui.fresco.PESizeSimpleDraweeView;
import com.ixsatro.ui.recyclerview.PERecyclerView;
import com.ixsatro.ui.widget.PEPVolumeAnim;
import com.ixsatro.ui.widget.PETextView;

/**
 * Instances come only from inflate or bind, since the constructor is private, and every reference
 * is final, so a binding always points at the same view tree it was built from.
 */
@SuppressWarnings("all")
public final class PeItemScheduleMatchBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot. It holds the same object that bind received, cast
     * to ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Every public view field below is non-null once the binding exists, because bind refuses to
     * construct the holder if any lookup returns null.
     */
    @NonNull
    public final LinearLayout bottomLayout;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final PESizeSimpleDraweeView itemMatchBottomAdimage;

    @NonNull
    public final PERecyclerView itemMatchBottomRoomList;

    @NonNull
    public final LinearLayout itemMatchMiddleBallDataRight;

    @NonNull
    public final PETextView itemMatchMiddleDatestateDate;

    @NonNull
    public final PETextView itemMatchMiddleDatestateState;

    @NonNull
    public final PESizeSimpleDraweeView itemMatchRightIcon;

    @NonNull
    public final PEStreamerTipView itemMatchStreamerTip;

    @NonNull
    public final PEPVolumeAnim itemMatchTopMage;

    @NonNull
    public final PESizeSimpleDraweeView itemMatchTopTag;

    @NonNull
    public final PETextView itemMatchTopTitleScroll;

    @NonNull
    public final PETextView itemMatchTopTitleStatic;

    @NonNull
    public final LinearLayout leftTimeLayout;

    @NonNull
    public final FrameLayout middleContentContainer;

    @NonNull
    public final PETextView roomNarrator;

    @NonNull
    public final PriorityHorizontalRecyclerView rvScheduleSubmatchList;

    @NonNull
    public final PETextView tag1;

    @NonNull
    public final PETextView tag2;

    @NonNull
    public final LinearLayout topLayout;

    /**
     * Only bind calls this, after it has checked each argument for null, so the constructor does
     * no checks of its own. The parameters follow the same order as the fields, and a new view
     * added to the layout must be threaded through here, through the fields and through bind.
     */
    private PeItemScheduleMatchBinding(@NonNull ConstraintLayout rootView,
            @NonNull LinearLayout bottomLayout, @NonNull ConstraintLayout contentLayout,
            @NonNull PESizeSimpleDraweeView itemMatchBottomAdimage,
            @NonNull PERecyclerView itemMatchBottomRoomList,
            @NonNull LinearLayout itemMatchMiddleBallDataRight,
            @NonNull PETextView itemMatchMiddleDatestateDate,
            @NonNull PETextView itemMatchMiddleDatestateState,
            @NonNull PESizeSimpleDraweeView itemMatchRightIcon,
            @NonNull PEStreamerTipView itemMatchStreamerTip,
            @NonNull PEPVolumeAnim itemMatchTopMage,
            @NonNull PESizeSimpleDraweeView itemMatchTopTag,
            @NonNull PETextView itemMatchTopTitleScroll,
            @NonNull PETextView itemMatchTopTitleStatic, @NonNull LinearLayout leftTimeLayout,
            @NonNull FrameLayout middleContentContainer, @NonNull PETextView roomNarrator,
            @NonNull PriorityHorizontalRecyclerView rvScheduleSubmatchList,
            @NonNull PETextView tag1, @NonNull PETextView tag2, @NonNull LinearLayout topLayout) {
        this.rootView = rootView;
        this.bottomLayout = bottomLayout;
        this.contentLayout = contentLayout;
        this.itemMatchBottomAdimage = itemMatchBottomAdimage;
        this.itemMatchBottomRoomList = itemMatchBottomRoomList;
        this.itemMatchMiddleBallDataRight = itemMatchMiddleBallDataRight;
        this.itemMatchMiddleDatestateDate = itemMatchMiddleDatestateDate;
        this.itemMatchMiddleDatestateState = itemMatchMiddleDatestateState;
        this.itemMatchRightIcon = itemMatchRightIcon;
        this.itemMatchStreamerTip = itemMatchStreamerTip;
        this.itemMatchTopMage = itemMatchTopMage;
        this.itemMatchTopTag = itemMatchTopTag;
        this.itemMatchTopTitleScroll = itemMatchTopTitleScroll;
        this.itemMatchTopTitleStatic = itemMatchTopTitleStatic;
        this.leftTimeLayout = leftTimeLayout;
        this.middleContentContainer = middleContentContainer;
        this.roomNarrator = roomNarrator;
        this.rvScheduleSubmatchList = rvScheduleSubmatchList;
        this.tag1 = tag1;
        this.tag2 = tag2;
        this.topLayout = topLayout;
    }

    /**
     * Returns the layout root, which is the view a caller adds to a container or hands to a list
     * view holder.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Delegates with no parent and no attach. Because no parent is given, the root view gets no
     * layout params from a parent and stays detached until the caller adds it somewhere.
     */
    @NonNull
    public static PeItemScheduleMatchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PeItemScheduleMatchBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes false even when the caller asked to attach. With true, the inflater would return
        // the parent rather than the layout root, and bind needs the layout root. When parent is
        // non-null, it still supplies the layout params for the root.
        View root = inflater.inflate(R.layout.pe_item_schedule_match, parent, false);
        // Attachment is done by hand here instead. A caller that passes true must also pass a
        // non-null parent, otherwise the addView call throws a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PeItemScheduleMatchBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so that, after any break, it still holds the id of
        // the lookup that failed, which the error message after the block reports.
        int id;
        // Any break in this block skips the return and falls through to the throw below. The
        // lookups run in a fixed order, so the first missing view is the one reported. For
        // example, if both tag1 and top_layout are absent, the message names tag1.
        missingId: {
            id = R.id.bottom_layout;
            // findChildViewById searches the views below rootView and returns null when nothing
            // carries the id. If a view with the id exists but is not a LinearLayout, the
            // assignment throws a ClassCastException instead of taking the break.
            LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
            if (bottomLayout == null) {
                break missingId;
            }

            id = R.id.content_layout;
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.item_match_bottom_adimage;
            // The same pattern repeats for each remaining id: assign id first, then look the view
            // up, then break on null, so the id variable is always current when a break happens.
            PESizeSimpleDraweeView itemMatchBottomAdimage = ViewBindings.findChildViewById(rootView, id);
            if (itemMatchBottomAdimage == null) {
                break missingId;
            }

            id = R.id.item_match_bottom_room_list;
            PERecyclerView itemMatchBottomRoomList = ViewBindings.findChildViewById(rootView, id);
            if (itemMatchBottomRoomList == null) {
                break missingId;
            }

            id = R.id.item_match_middle_ball_data_right;
            LinearLayout itemMatchMiddleBallDataRight = ViewBindings.findChildViewById(rootView, id);
            if (itemMatchMiddleBallDataRight == null) {
                break missingId;
            }

            id = R.id.item_match_middle_datestate_date;
            PETextView itemMatchMiddleDatestateDate = ViewBindings.findChildViewById(rootView, id);
            if (itemMatchMiddleDatestateDate == null) {
                break missingId;
            }

            id = R.id.item_match_middle_datestate_state;
            PETextView itemMatchMiddleDatestateState = ViewBindings.findChildViewById(rootView, id);
            if (itemMatchMiddleDatestateState == null) {
                break missingId;
            }

            id = R.id.item_match_right_Icon;
            PESizeSimpleDraweeView itemMatchRightIcon = ViewBindings.findChildViewById(rootView, id);
            if (itemMatchRightIcon == null) {
                break missingId;
            }

            id = R.id.item_match_streamer_tip;
            PEStreamerTipView itemMatchStreamerTip = ViewBindings.findChildViewById(rootView, id);
            if (itemMatchStreamerTip == null) {
                break missingId;
            }

            id = R.id.item_match_top_mage;
            PEPVolumeAnim itemMatchTopMage = ViewBindings.findChildViewById(rootView, id);
            if (itemMatchTopMage == null) {
                break missingId;
            }

            id = R.id.item_match_top_tag;
            PESizeSimpleDraweeView itemMatchTopTag = ViewBindings.findChildViewById(rootView, id);
            if (itemMatchTopTag == null) {
                break missingId;
            }

            id = R.id.item_match_top_title_scroll;
            PETextView itemMatchTopTitleScroll = ViewBindings.findChildViewById(rootView, id);
            if (itemMatchTopTitleScroll == null) {
                break missingId;
            }

            id = R.id.item_match_top_title_static;
            PETextView itemMatchTopTitleStatic = ViewBindings.findChildViewById(rootView, id);
            if (itemMatchTopTitleStatic == null) {
                break missingId;
            }

            id = R.id.left_time_layout;
            LinearLayout leftTimeLayout = ViewBindings.findChildViewById(rootView, id);
            if (leftTimeLayout == null) {
                break missingId;
            }

            id = R.id.middle_content_container;
            FrameLayout middleContentContainer = ViewBindings.findChildViewById(rootView, id);
            if (middleContentContainer == null) {
                break missingId;
            }

            id = R.id.roomNarrator;
            PETextView roomNarrator = ViewBindings.findChildViewById(rootView, id);
            if (roomNarrator == null) {
                break missingId;
            }

            id = R.id.rv_schedule_submatch_list;
            // This list has its own type, unlike itemMatchBottomRoomList, so the layout must
            // declare it with that exact class for the assignment's cast to succeed.
            PriorityHorizontalRecyclerView rvScheduleSubmatchList = ViewBindings.findChildViewById(rootView, id);
            if (rvScheduleSubmatchList == null) {
                break missingId;
            }

            id = R.id.tag1;
            PETextView tag1 = ViewBindings.findChildViewById(rootView, id);
            if (tag1 == null) {
                break missingId;
            }

            id = R.id.tag2;
            PETextView tag2 = ViewBindings.findChildViewById(rootView, id);
            if (tag2 == null) {
                break missingId;
            }

            id = R.id.top_layout;
            LinearLayout topLayout = ViewBindings.findChildViewById(rootView, id);
            if (topLayout == null) {
                break missingId;
            }

            // Reached only when all twenty lookups succeeded. The cast of rootView runs last, so a
            // root that is not a ConstraintLayout fails with a ClassCastException, and only after
            // every child was found.
            return new PeItemScheduleMatchBinding((ConstraintLayout) rootView, bottomLayout,
                    contentLayout, itemMatchBottomAdimage, itemMatchBottomRoomList,
                    itemMatchMiddleBallDataRight, itemMatchMiddleDatestateDate,
                    itemMatchMiddleDatestateState, itemMatchRightIcon, itemMatchStreamerTip,
                    itemMatchTopMage, itemMatchTopTag, itemMatchTopTitleScroll,
                    itemMatchTopTitleStatic, leftTimeLayout, middleContentContainer,
                    roomNarrator, rvScheduleSubmatchList, tag1, tag2, topLayout);
        }
        // Converts the numeric id to its full resource name for a readable message. For example,
        // if content_layout is absent, id still equals R.id.content_layout and the message ends
        // with that entry name.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here means callers never receive a partly filled binding. Any code that creates
        // this binding must therefore use a layout that contains every id listed above.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
