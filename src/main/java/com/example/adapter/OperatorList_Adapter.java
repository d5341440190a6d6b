/*
 * Fills each list row with an operator entry: an image read from the app's assets, a code and a
 * description, then makes the image tappable to either dial the code or open an SMS composer.
 * getView reuses recycled rows through a ViewHolder kept as the view's tag, and it branches on the
 * item's OptOpt value, "CALL" or "MSG". That value is captured at bind time, while the item itself
 * is read again from items by position when the image is tapped. The shared currentItem field is
 * rewritten by both binding and clicks.
 */
package com.example.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.imageloader.ImageLoader;
import com.example.item.ItemOperatorList;
import com.renrolix.mobilenetworkpackagesoffers.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.List;

public class OperatorList_Adapter extends ArrayAdapter<ItemOperatorList> {
    /**
     * Holds the last decoded asset image; each bind overwrites it, so it only refers to the most
     * recently bound row.
     */
    Bitmap  bitmap;
	public ImageLoader imageLoader;
	private ItemOperatorList currentItem;
	private List<ItemOperatorList> items;
	/**
	 * Layout resource id inflated for every new row view.
	 */
	private int row;
	private Activity activity;
	
	public OperatorList_Adapter(Activity act, int resource,
			List<ItemOperatorList> arrayList) {
		super(act, resource, arrayList);
		this.activity = act;
		this.row = resource;
		this.items = arrayList;
		this.imageLoader= new ImageLoader(activity);	
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = convertView;
		ViewHolder viewHolder;
		// With no recycled view, inflate the layout and attach a fresh ViewHolder as its tag;
		// otherwise reuse the holder already stored on the view.
		if (view == null) {
			LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);      
			view = inflater.inflate(row, null);
			viewHolder = new ViewHolder();
			
			view.setTag(viewHolder);
			
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		// position + 1 <= size is the same test as position < size: with 3 items, position 2 binds
		// (3 <= 3) and position 3 is skipped, leaving the view unfilled.
		if (items != null)

			if ((position + 1) <= items.size()) {

				currentItem = items.get(position);

				
				// The views are looked up on every bind, not only after inflation, so the holder
				// always points into this row.
				viewHolder.txt_code = view.findViewById(R.id.text_code);
				viewHolder.txt_codedesc= view.findViewById(R.id.text_codedesc);
				viewHolder.img_opt = view.findViewById(R.id.image_opt);				
				
				// Only "CALL" and "MSG" fill the row; any other value leaves the image and texts
				// as they were, possibly from a recycled row. A null OptOpt throws
				// NullPointerException here.
				if(currentItem.getOptOpt().equals("CALL")){
					
					// OptImg is a file name resolved under operator_images/ in the assets.
					bitmap=getBitmapFromAsset(currentItem.getOptImg().toString());
					
					viewHolder.img_opt.setImageBitmap(bitmap);
					viewHolder.txt_code.setText(currentItem.getOptCode().toString());
					viewHolder.txt_codedesc.setText(currentItem.getOptCodeDesc().toString());
					
				}else if(currentItem.getOptOpt().equals("MSG")){
					
					bitmap=getBitmapFromAsset(currentItem.getOptImg().toString());
					
					viewHolder.img_opt.setImageBitmap(bitmap);
					// MSG rows show the message type in the code slot instead of the code.
					viewHolder.txt_code.setText(currentItem.getOptMessageType().toString());
					viewHolder.txt_codedesc.setText(currentItem.getOptCodeDesc().toString());
				}
				
				
				
				// The plain tag holds the id and the keyed tags hold code, description and kind;
				// the kind stored under R.id.image_opt is read back below as codtyp.
				viewHolder.img_opt.setTag(currentItem.getOptId());
				viewHolder.img_opt.setTag(R.id.text_code,currentItem.getOptCode());
				viewHolder.img_opt.setTag(R.id.text_codedesc,currentItem.getOptCodeDesc());
				viewHolder.img_opt.setTag(R.id.image_opt, currentItem.getOptOpt());
				
				
				viewHolder.img_opt.getTag().toString();
				viewHolder.img_opt.getTag(R.id.text_code).toString();

				viewHolder.img_opt.getTag(R.id.text_code).toString();
				final String codtyp = viewHolder.img_opt.getTag(R.id.image_opt).toString();
				
				// Each bind installs a new listener, replacing the one from this view's previous
				// position.
				viewHolder.img_opt.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {

						v.getTag().toString();
						if(codtyp.equals("CALL")){
							
							currentItem = items.get(position);

							String cod=currentItem.getOptCode().toString();
							// Percent-encoding keeps '#' from ending the tel: URI, e.g. "*123#"
							// becomes "*123%23", while '*' is left as is.
							String ussdCode = URLEncoder.encode(cod);
							
							// ACTION_CALL places the call directly and needs the CALL_PHONE
							// permission.
							Intent callIntent = new Intent(Intent.ACTION_CALL);
							
							Uri ussdUri = Uri.parse("tel:" + ussdCode);
							   
							callIntent.setData(ussdUri);
							
							activity.startActivity(callIntent);
						}else if(codtyp.equals("MSG")){
							
							currentItem = items.get(position);

							String cod=currentItem.getOptCode().toString();
							currentItem.getOptCodeDesc().toString();
							String msgtyp=currentItem.getOptMessageType().toString();
								// Opens the messaging app with the code as the recipient address
								// and the message type as the body text.
								Intent sms = new Intent(Intent.ACTION_VIEW);
								sms.setType("vnd.android-dir/mms-sms");
								sms.putExtra("address", cod);
								sms.putExtra("sms_body", msgtyp);
								activity.startActivity(sms);

						}
					}
				});
				
			}

			// The view is returned even when items is null or the position is out of range.
			return view;


	}
	
	public class ViewHolder 
	{
		public TextView txt_code,txt_codedesc;
		public ImageView img_opt;
	}
	/**
	 * Opens operator_images/strName; on IOException the trace is printed and istr stays null, and
	 * the stream is closed only if it was opened.
	 */
	private Bitmap getBitmapFromAsset(String strName)
	{
		AssetManager assetManager = activity.getAssets();
	 
		InputStream istr = null;
		try {
			istr = assetManager.open("operator_images/"+strName);
		} catch (IOException e) {
			e.printStackTrace();
		}
		Bitmap bitmap = BitmapFactory.decodeStream(istr);
		if (istr != null) {
			try {
				istr.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return bitmap;
	}
}
