/*
 * Backs one agreement row in a RecyclerView: create inflates the row layout, and bind shows the
 * checkbox icon from the bean's localIsSelected flag, a fixed agreement sentence with a colored
 * title, and two tap handlers. A checkbox tap goes to the optional listener with the bean, and a
 * row tap opens a dialog built from the bean's chiId list.
 */
package app.agreement;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.wellafen.app.agreement.data.CommonAgreementGroupBean;
import com.wellafen.app.agreement.view.CommonAgreementNorDialog;
import com.wellafen.mall.R;

public class AgreementViewHolder extends RecyclerView.ViewHolder {

    private final TextView agreementText;
    private final ImageView checkBox;

    /**
     * Read when the checkbox is tapped, not when bind runs, so setListener works before or after
     * bind; while null, checkbox taps do nothing.
     */
    OnAgreementClickListener listener;

    public AgreementViewHolder(View itemView) {
        super(itemView);
        agreementText = itemView.findViewById(R.id.tv_agreement);
        checkBox = itemView.findViewById(R.id.iv_agreement);
    }

    /**
     * viewType is unused; the layout is inflated with attachToRoot false so the RecyclerView can
     * attach it itself.
     */
    public static AgreementViewHolder create(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.common_agreement_item_nor, parent, false);
        return new AgreementViewHolder(view);
    }

    public void bind(CommonAgreementGroupBean bean) {
        // A null bean or empty chiId shows a placeholder and clears the row and checkbox listeners
        // and the checkbox icon, so a recycled holder cannot report clicks for an earlier bean.
        if (bean == null || bean.chiId == null || bean.chiId.size() == 0) {
            agreementText.setText("后台协议为空");
            checkBox.setImageResource(R.drawable.common_checkbox_retenger_unselect);
            checkBox.setOnClickListener(null);
            itemView.setOnClickListener(null);
            return;
        }

        // Tapping the checkbox changes neither this flag nor the icon here; the icon changes only
        // when bind runs again with an updated bean.
        if (bean.localIsSelected){
            checkBox.setImageResource(R.drawable.common_checkbox_retenger_select);
        }else {
            checkBox.setImageResource(R.drawable.common_checkbox_retenger_unselect);
        }

        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onAgreementClick(bean);
                }
            }
        });
        String agreement = "我已阅读并同意 《消费分期合同》";
        SpannableString string = new SpannableString(agreement);
        // The sentence is 16 chars: seven before index 7, then a space and the bracketed title at
        // 7 to 15, so 7 to 16 colors the space and the whole title.
        highlightRange(string, 7, 16);
        agreementText.setText(string);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonAgreementNorDialog dialog = new CommonAgreementNorDialog(itemView.getContext(), bean.chiId);
                dialog.show();
            }
        });
    }

    /**
     * Start is inclusive and end exclusive; SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either
     * edge uncolored.
     */
    private static void highlightRange(SpannableString spannableString, int start, int end) {
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#D09E54")), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public void setListener(OnAgreementClickListener listener) {
        this.listener = listener;
    }

    public interface OnAgreementClickListener {
        void onAgreementClick(CommonAgreementGroupBean commonAgreementBean);
    }
}
