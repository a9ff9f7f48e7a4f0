/*
 * Holds typed references to the views of the comment-reply item layout, so callers can avoid
 * repeated id lookups. A caller either inflates the layout through one of the inflate overloads,
 * which both end in bind, or passes an already inflated view straight to bind. bind resolves each
 * required child in a fixed order, and the first one it cannot find aborts the whole binding with
 * a NullPointerException naming that id. The root LinearLayout is exposed twice, through getRoot
 * and through the llReplyItem field, and both refer to the same object.
 */
package com.ixsatro.appbusinessui.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixsatro.appbusinessui.lib.R;
import com.ixsatro.businessui.lib.components.comment.widget.PECommentExpandLayout;
import com.ixsatro.ui.fresco.PESizeSimpleDraweeView;
import com.ixsatro.ui.widget.PEIconFontView;
import com.ixsatro.ui.widget.PETextView;

/**
 * Instances come only from bind through the private constructor, so every public field is non-null
 * once an instance exists, and the final fields stay fixed to the views found at bind time.
 */
public final class PeItemCommentReplyBinding implements ViewBinding {
   @NonNull
   private final LinearLayout rootView;
   @NonNull
   public final PECommentExpandLayout exCommentReply;
   @NonNull
   public final PEIconFontView ivCommentDiss;
   @NonNull
   public final PEIconFontView ivCommentLike;
   @NonNull
   public final PESizeSimpleDraweeView ivUserHead;
   @NonNull
   public final PESizeSimpleDraweeView ivVipAuth;
   @NonNull
   public final PESizeSimpleDraweeView ivVipIcon1;
   @NonNull
   public final PESizeSimpleDraweeView ivVipIcon2;
   @NonNull
   public final PESizeSimpleDraweeView ivVipIcon3;
   @NonNull
   public final PESizeSimpleDraweeView ivVipLevel;
   @NonNull
   public final LinearLayout layoutCommentDiss;
   @NonNull
   public final RelativeLayout layoutCommentLike;
   @NonNull
   public final RelativeLayout layoutUserHead;
   @NonNull
   public final LinearLayout layoutUserInfo;
   /**
    * Same object as rootView, because bind casts the root itself instead of searching for a child,
    * so this field and getRoot() always return one view.
    */
   @NonNull
   public final LinearLayout llReplyItem;
   @NonNull
   public final PETextView tvCommentDate;
   @NonNull
   public final PETextView tvCommentDiss;
   @NonNull
   public final PETextView tvCommentIp;
   @NonNull
   public final PETextView tvCommentLike;
   @NonNull
   public final PETextView tvCommentReply;
   @NonNull
   public final PETextView tvUserName;

   /**
    * Private, so bind is the only way in; its null checks have all passed before any field is
    * assigned.
    */
   private PeItemCommentReplyBinding(@NonNull LinearLayout rootView, @NonNull PECommentExpandLayout exCommentReply, @NonNull PEIconFontView ivCommentDiss, @NonNull PEIconFontView ivCommentLike, @NonNull PESizeSimpleDraweeView ivUserHead, @NonNull PESizeSimpleDraweeView ivVipAuth, @NonNull PESizeSimpleDraweeView ivVipIcon1, @NonNull PESizeSimpleDraweeView ivVipIcon2, @NonNull PESizeSimpleDraweeView ivVipIcon3, @NonNull PESizeSimpleDraweeView ivVipLevel, @NonNull LinearLayout layoutCommentDiss, @NonNull RelativeLayout layoutCommentLike, @NonNull RelativeLayout layoutUserHead, @NonNull LinearLayout layoutUserInfo, @NonNull LinearLayout llReplyItem, @NonNull PETextView tvCommentDate, @NonNull PETextView tvCommentDiss, @NonNull PETextView tvCommentIp, @NonNull PETextView tvCommentLike, @NonNull PETextView tvCommentReply, @NonNull PETextView tvUserName) {
      this.rootView = rootView;
      this.exCommentReply = exCommentReply;
      this.ivCommentDiss = ivCommentDiss;
      this.ivCommentLike = ivCommentLike;
      this.ivUserHead = ivUserHead;
      this.ivVipAuth = ivVipAuth;
      this.ivVipIcon1 = ivVipIcon1;
      this.ivVipIcon2 = ivVipIcon2;
      this.ivVipIcon3 = ivVipIcon3;
      this.ivVipLevel = ivVipLevel;
      this.layoutCommentDiss = layoutCommentDiss;
      this.layoutCommentLike = layoutCommentLike;
      this.layoutUserHead = layoutUserHead;
      this.layoutUserInfo = layoutUserInfo;
      this.llReplyItem = llReplyItem;
      this.tvCommentDate = tvCommentDate;
      this.tvCommentDiss = tvCommentDiss;
      this.tvCommentIp = tvCommentIp;
      this.tvCommentLike = tvCommentLike;
      this.tvCommentReply = tvCommentReply;
      this.tvUserName = tvUserName;
   }

   /**
    * Returns the LinearLayout built from the layout, which is the view a caller adds to a list or
    * container; this class attaches it nowhere unless inflate was asked to.
    */
   @NonNull
   public LinearLayout getRoot() {
      return this.rootView;
   }

   /**
    * Inflates with no parent, so the root gets no layout params from a container and stays
    * detached, and whoever adds it later must supply params.
    */
   @NonNull
   public static PeItemCommentReplyBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, (ViewGroup)null, false);
   }

   @NonNull
   public static PeItemCommentReplyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // Always inflates with attachToRoot false, even when attaching is requested, because an
      // attaching inflate would return parent instead of the item root; passing parent still lets
      // the inflater build the root's layout params from it.
      View root = inflater.inflate(R.layout.pe_item_comment_reply, parent, false);
      // When attachToParent is true, parent must be non-null, or the addView call below throws
      // NullPointerException.
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   /**
    * Also works on a view that is already inflated, such as one recycled by a list, because it
    * only looks views up and never inflates anything.
    */
   @NonNull
   public static PeItemCommentReplyBinding bind(@NonNull View rootView) {
     
      // id always holds the id last looked up, so a failed check drops out of the nesting with id
      // naming the missing view; for example, if iv_comment_like is absent, the first two checks
      // pass, id stays R.id.iv_comment_like, and the exception names that view rather than any
      // later one.
      int id = R.id.ex_comment_reply;
      PECommentExpandLayout exCommentReply = (PECommentExpandLayout)ViewBindings.findChildViewById(rootView, id);
      if (exCommentReply != null) {
         id = R.id.iv_comment_diss;
         PEIconFontView ivCommentDiss = (PEIconFontView)ViewBindings.findChildViewById(rootView, id);
         if (ivCommentDiss != null) {
            id = R.id.iv_comment_like;
            PEIconFontView ivCommentLike = (PEIconFontView)ViewBindings.findChildViewById(rootView, id);
            if (ivCommentLike != null) {
               id = R.id.iv_user_head;
               PESizeSimpleDraweeView ivUserHead = (PESizeSimpleDraweeView)ViewBindings.findChildViewById(rootView, id);
               if (ivUserHead != null) {
                  id = R.id.iv_vip_auth;
                  PESizeSimpleDraweeView ivVipAuth = (PESizeSimpleDraweeView)ViewBindings.findChildViewById(rootView, id);
                  if (ivVipAuth != null) {
                     id = R.id.iv_vip_icon_1;
                     PESizeSimpleDraweeView ivVipIcon1 = (PESizeSimpleDraweeView)ViewBindings.findChildViewById(rootView, id);
                     if (ivVipIcon1 != null) {
                        id = R.id.iv_vip_icon_2;
                        PESizeSimpleDraweeView ivVipIcon2 = (PESizeSimpleDraweeView)ViewBindings.findChildViewById(rootView, id);
                        if (ivVipIcon2 != null) {
                           id = R.id.iv_vip_icon_3;
                           PESizeSimpleDraweeView ivVipIcon3 = (PESizeSimpleDraweeView)ViewBindings.findChildViewById(rootView, id);
                           if (ivVipIcon3 != null) {
                              id = R.id.iv_vip_level;
                              PESizeSimpleDraweeView ivVipLevel = (PESizeSimpleDraweeView)ViewBindings.findChildViewById(rootView, id);
                              if (ivVipLevel != null) {
                                 id = R.id.layout_comment_diss;
                                 LinearLayout layoutCommentDiss = (LinearLayout)ViewBindings.findChildViewById(rootView, id);
                                 if (layoutCommentDiss != null) {
                                    id = R.id.layout_comment_like;
                                    RelativeLayout layoutCommentLike = (RelativeLayout)ViewBindings.findChildViewById(rootView, id);
                                    if (layoutCommentLike != null) {
                                       id = R.id.layout_user_head;
                                       RelativeLayout layoutUserHead = (RelativeLayout)ViewBindings.findChildViewById(rootView, id);
                                       if (layoutUserHead != null) {
                                          id = R.id.layout_user_info;
                                          LinearLayout layoutUserInfo = (LinearLayout)ViewBindings.findChildViewById(rootView, id);
                                          if (layoutUserInfo != null) {
                                             // The root itself is the reply item, so it is cast
                                             // rather than searched for; a root that is not a
                                             // LinearLayout fails here with ClassCastException
                                             // instead of the missing-view error.
                                             LinearLayout llReplyItem = (LinearLayout)rootView;
                                             id = R.id.tv_comment_date;
                                             PETextView tvCommentDate = (PETextView)ViewBindings.findChildViewById(rootView, id);
                                             if (tvCommentDate != null) {
                                                id = R.id.tv_comment_diss;
                                                PETextView tvCommentDiss = (PETextView)ViewBindings.findChildViewById(rootView, id);
                                                if (tvCommentDiss != null) {
                                                   id = R.id.tv_comment_ip;
                                                   PETextView tvCommentIp = (PETextView)ViewBindings.findChildViewById(rootView, id);
                                                   if (tvCommentIp != null) {
                                                      id = R.id.tv_comment_like;
                                                      PETextView tvCommentLike = (PETextView)ViewBindings.findChildViewById(rootView, id);
                                                      if (tvCommentLike != null) {
                                                         id = R.id.tv_comment_reply;
                                                         PETextView tvCommentReply = (PETextView)ViewBindings.findChildViewById(rootView, id);
                                                         if (tvCommentReply != null) {
                                                            id = R.id.tv_user_name;
                                                            PETextView tvUserName = (PETextView)ViewBindings.findChildViewById(rootView, id);
                                                            if (tvUserName != null) {
                                                               // Reached only when all nineteen child lookups
                                                               // succeeded; llReplyItem is passed both as the root
                                                               // and as its own field.
                                                               return new PeItemCommentReplyBinding(llReplyItem, exCommentReply, ivCommentDiss, ivCommentLike, ivUserHead, ivVipAuth, ivVipIcon1, ivVipIcon2, ivVipIcon3, ivVipLevel, layoutCommentDiss, layoutCommentLike, layoutUserHead, layoutUserInfo, llReplyItem, tvCommentDate, tvCommentDiss, tvCommentIp, tvCommentLike, tvCommentReply, tvUserName);
                                                            }
                                                         }
                                                      }
                                                   }
                                                }
                                             }
                                          }
                                       }
                                    }
                                 }
                              }
                           }
                        }
                     }
                  }
               }
            }
         }
      }

      // Reached only after some lookup returned null; getResourceName turns the numeric id into a
      // readable package:type/entry name, and it throws Resources.NotFoundException if the id is
      // unknown to these resources.
      String missingId = rootView.getResources().getResourceName(id);
      // Failing here, rather than building a binding with a null field, keeps every field non-null
      // for callers that dereference them without checks.
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
