/*
 * Shows a titled two-column comparison taken from an InfoBean. List element 0 fills the left
 * TextView and element 1 the right, each as numbered entries separated by blank lines. When an
 * element carries href values, each entry becomes a TVClickableSpan pointing at its href, and its
 * trailing link text is underlined. Percentage texts are filled in, but their views are hidden at
 * inflation. A null bean hides the whole view. Either constructor inflates the layout, so the
 * fields are ready once it returns.
 */
package com.braravex.deepcube.live.itemviews;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braravex.commonlib.util.Logger;
import com.braravex.deepcube.bean.InfoBean;
import com.braravex.xiaoning.R;

public class MFSupportView2 extends RelativeLayout {
    private TextView leftText, rightText;
    private TextView leftCount, rightCount;
    private TextView title;
    /**
     * Assigned only in the one-argument constructor. It is the context handed to each
     * TVClickableSpan.
     */
    private Context mContext;

    public MFSupportView2(Context context) {
        super(context);
        this.mContext = context;
        initview(context);
    }

    public MFSupportView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        initview(context);
    }

    private void initview(Context context) {
        // Inflating with this view as root attaches the layout's children to it. v is therefore
        // this view itself.
        View v = LayoutInflater.from(context).inflate(R.layout.cubee_aiball_mfsupport_view, this);
        leftCount = (TextView) v.findViewById(R.id.left_count_text);
        rightCount = (TextView) v.findViewById(R.id.right_count_text);
        title = (TextView) v.findViewById(R.id.title_text);
        leftText = (TextView) v.findViewById(R.id.left_content);
        rightText = (TextView) v.findViewById(R.id.right_content);
        // The count views start hidden, and setViewState sets their text without changing their
        // visibility.
        leftCount.setVisibility(GONE);
        rightCount.setVisibility(GONE);
    }

    public void setViewState(InfoBean bean) {
        // A non-null bean never sets the view visible again, so it stays hidden after one null
        // bind.
        if (bean == null) {
            setVisibility(GONE);
        } else {
            title.setText(bean.getTitle());
            // Each value is followed by a percent sign, so 45 becomes "45%".
            leftCount.setText(bean.getShome_fav() + "%");
            rightCount.setText(bean.getSaway_fav() + "%");

            StringBuffer leftBuffer = new StringBuffer();
            String[] str_strings;
            String[] href_txt_ways;
            String[] href_ways;
            // Index 0 is the left column and index 1 the right. The right branch reads get(1)
            // only when the list has a second element.
            if (bean.getList() != null && bean.getList().size() > 0) {
                // end_str carries over between entries. Once an entry has link text, later entries
                // with no link text of their own reuse the last one. With three entries and
                // href_txt of length 1, all three get href_txt[0] appended.
                String end_str = "";
                // If element 0 has no content, leftText keeps whatever text it had before.
                if (bean.getList().get(0).getC() != null && bean.getList().get(0).getC().length > 0) {
                    str_strings = bean.getList().get(0).getC();
                    href_txt_ways = bean.getList().get(0).getHref_txt();
                    for (int i = 0; i < str_strings.length; i++) {
                        // Each entry is prefixed with its 1-based number and an ideographic comma,
                        // as in "1、".
                        String prefix = (i + 1) + "\u3001";
                        leftBuffer.append(prefix);
                        if (href_txt_ways != null && href_txt_ways.length > i)
                            end_str = href_txt_ways[i];
                        leftBuffer.append(str_strings[i] + end_str);
                        if (i < str_strings.length - 1) {
                            leftBuffer.append("\n\n");
                        }
                    }
                    // The span pass reads href_ways[i] for every entry, so href needs at least as
                    // many items as the content array.
                    href_ways = bean.getList().get(0).getHref();
                    if (bean.getList().get(0).getHref() != null && bean.getList().get(0).getHref().length > 0) {
                        int str_length = 0;
                        SpannableString leftBufferString = new SpannableString(leftBuffer.toString());
                        StringBuffer leftSpannableTmp = new StringBuffer();
                        String end_str_tmp = "";
                        // The text is rebuilt in a second buffer so span offsets can be measured.
                        // Each clickable span covers from the previous end to this entry's end.
                        for (int i = 0; i < str_strings.length; i++) {
                            String prefix = (i + 1) + "\u3001";
                            leftSpannableTmp.append(prefix);
                            leftSpannableTmp.append(str_strings[i]);
                            if (href_txt_ways != null && href_txt_ways.length > i)
                                end_str_tmp = href_txt_ways[i];
                            leftSpannableTmp.append(end_str_tmp);

                            if (i < str_strings.length - 1) {
                                leftSpannableTmp.append("\n\n");
                                // The separator is folded into end_str_tmp only when end_str is
                                // non-empty, so the underline then covers the link text plus the
                                // blank lines after it. With entries A and B and link texts x and
                                // y, the first pass builds "1、Ax\n\n" with a click span over 0..6
                                // and an underline over 3..6. The second pass gives a click span
                                // over 6..10 and an underline over 9..10.
                                if (!TextUtils.isEmpty(end_str))
                                    end_str_tmp += "\n\n";
                            }

                            Logger.i("info", "====str_length=" + str_length + ";;leftBuffer.length()=" + leftSpannableTmp.length() + "===jump——url=" + href_ways[i]);
                            // The span's text argument is the whole buffer built so far, not just
                            // this entry.
                            leftBufferString.setSpan(new TVClickableSpan(mContext, leftSpannableTmp.toString(), href_ways[i]), str_length, leftSpannableTmp.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            //setSpan时,endIndex<beginIndex会报错,exclusive
                            int underlineStart = leftSpannableTmp.length() - end_str_tmp.length();
                            leftBufferString.setSpan(new UnderlineSpan(), underlineStart, leftSpannableTmp.length(), 0);
                            // str_length marks where the next entry's click span begins.
                            str_length = leftSpannableTmp.length();
                        }
                        // LinkMovementMethod is what makes the clickable spans respond to taps.
                        leftText.setText(leftBufferString);
                        leftText.setMovementMethod(LinkMovementMethod.getInstance());
                    } else {
                        leftText.setText(leftBuffer.toString());
                    }
                }

                StringBuffer rightBuffer = new StringBuffer();
                // The right column mirrors the left, using its own link text for the separator check.
                if (bean.getList().size() > 1 && bean.getList().get(1).getC() != null && bean.getList().get(1).getC().length > 0) {
                    str_strings = bean.getList().get(1).getC();
                    href_txt_ways = bean.getList().get(1).getHref_txt();
                    // end_str_right starts empty, so link text from the left column never carries
                    // into the right.
                    String end_str_right = "";
                    for (int i = 0; i < str_strings.length; i++) {
                        String prefix = (i + 1) + "\u3001";
                        rightBuffer.append(prefix);
                        if (href_txt_ways != null && href_txt_ways.length > i)
                            end_str_right = href_txt_ways[i];
                        rightBuffer.append(str_strings[i] + end_str_right);
                        if (i < str_strings.length - 1) {
                            rightBuffer.append("\n\n");
                        }
                    }
                    // As on the left, href must have at least as many items as the content array.
                    href_ways = bean.getList().get(1).getHref();
                    if (bean.getList().get(1).getHref() != null && bean.getList().get(1).getHref().length > 0) {
                        int str_length = 0;
                        SpannableString rightBufferString = new SpannableString(rightBuffer.toString());
                        StringBuffer rightSpannableTmp = new StringBuffer();
                        String end_str_tmp = "";
                        for (int i = 0; i < str_strings.length; i++) {
                            String prefix = (i + 1) + "\u3001";
                            rightSpannableTmp.append(prefix);
                            rightSpannableTmp.append(str_strings[i]);
                            if (href_txt_ways != null && href_txt_ways.length > i)
                                end_str_tmp = href_txt_ways[i];
                            rightSpannableTmp.append(end_str_tmp);
                            if (i < str_strings.length - 1) {
                                rightSpannableTmp.append("\n\n");
                                if (!TextUtils.isEmpty(end_str_right))
                                    end_str_tmp += "\n\n";
                            }

                            Logger.i("info", "====str_length=" + str_length + ";;leftBuffer.length()=" + rightSpannableTmp.length() + "===jump——url=" + href_ways[i]);
                            rightBufferString.setSpan(new TVClickableSpan(mContext, rightSpannableTmp.toString(), href_ways[i]), str_length, rightSpannableTmp.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            //setSpan时,endIndex<beginIndex会报错,exclusive
                            int underlineStart = rightSpannableTmp.length() - end_str_tmp.length();
                            rightBufferString.setSpan(new UnderlineSpan(), underlineStart, rightSpannableTmp.length(), 0);
                            str_length = rightSpannableTmp.length();
                        }
                        rightText.setText(rightBufferString);
                        rightText.setMovementMethod(LinkMovementMethod.getInstance());
                    } else {
                        rightText.setText(rightBuffer.toString());
                    }
                }
            }

        }
    }
}
