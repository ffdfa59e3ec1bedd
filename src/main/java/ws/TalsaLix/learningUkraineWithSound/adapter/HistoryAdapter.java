/*
 * Fills list rows with saved translation entries. Each History supplies a source text and language
 * and a target text and language, which go into four text views. Two image buttons in each row
 * build a Speech from one text and its language and call execute on it, so either side of an entry
 * can be played back. getView builds each row from the list passed to the constructor, which
 * ArrayAdapter also holds.
 */
package ws.TalsaLix.learningUkraineWithSound.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import ws.TalsaLix.learningUkraineWithSound.R;
import ws.TalsaLix.learningUkraineWithSound.ulti.History;
import ws.TalsaLix.learningUkraineWithSound.ulti.Speech;

public class HistoryAdapter extends ArrayAdapter<History> {


    private Context context;
    private int layout;
    private ArrayList<History>arrayListHis;
    private LayoutInflater inflater;

    public HistoryAdapter(Context context, int layout, ArrayList<History> arrayListHis) {
        super(context, layout, arrayListHis);
        this.context = context;
        this.layout = layout;
        this.arrayListHis = arrayListHis;
        // The inflater is fetched once here and reused by getView for every row.
        this.inflater= (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder= new ViewHolder();
        // A new row is inflated on every call; the convertView passed in is replaced, not reused.
        convertView=inflater.inflate(R.layout.layout_item_listview,parent,false);
        viewHolder.txtFromHis= convertView.findViewById(R.id.txtFromHis);
        viewHolder.txtToHis= convertView.findViewById(R.id.txtToHis);
        viewHolder.txtLangFromHis= convertView.findViewById(R.id.txtLangFromHis);
        viewHolder.txtLangToHis= convertView.findViewById(R.id.txtLangToHis);
        viewHolder.ivSpeakFromHistory= convertView.findViewById(R.id.ivSpeakFromHistory);
        viewHolder.ivSpeakToHistory= convertView.findViewById(R.id.ivSpeakToHistory);

        // The holder is stored as the row's tag, though getView builds a fresh holder each time.
        convertView.setTag(viewHolder);

        final History his= getItem(position);
        // A null item leaves the row's texts as the layout defines them.
        if (his!=null){
            viewHolder.txtLangFromHis.setText(his.getLangfrom());
            viewHolder.txtFromHis.setText(his.getTextfrom());
            viewHolder.txtLangToHis.setText(his.getLangto());
            viewHolder.txtToHis.setText(his.getTextto());
        }
        // Each listener captures this row's History, so a button always speaks the entry for the
        // position it was bound to.
        viewHolder.ivSpeakFromHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("TAG_HistoryAdapter",his.getId()+" "+his.getLangfrom()+" "+his.getTextfrom());
                new Speech(his.getTextfrom(),his.getLangfrom()).execute();
            }
        });
        viewHolder.ivSpeakToHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new Speech(his.getTextto(), his.getLangto()).execute();

            }
        });
        return convertView;
    }

    /**
     * Groups the six views of one row.
     */
    class ViewHolder {
        private TextView txtFromHis,txtToHis,txtLangFromHis,txtLangToHis;
        private ImageView ivSpeakFromHistory,ivSpeakToHistory;
    }
}
