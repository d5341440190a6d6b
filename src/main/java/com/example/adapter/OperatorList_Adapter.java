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

/**
 * Adapter over operator rows: tapping a row's image opens the dialer or the SMS app, depending on
 * OptOpt.
 */
public class OperatorList_Adapter extends ArrayAdapter<ItemOperatorList> {
    Bitmap  bgr;
	public ImageLoader imageLoader;
	private ItemOperatorList objLatestBean;
	private List<ItemOperatorList> itemsLatest;
	private int row;
	private Activity activity;
	
	public OperatorList_Adapter(Activity act, int resource,
			List<ItemOperatorList> arrayList) {
		super(act, resource, arrayList);
		this.activity = act;
		this.row = resource;
		this.itemsLatest = arrayList;
		this.imageLoader= new ImageLoader(activity);	
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = convertView;
		ViewHolder viewHolder;
		if (view == null) {
			LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);      
			view = inflater.inflate(row, null);
			viewHolder = new ViewHolder();
			
			view.setTag(viewHolder);
			
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		if (itemsLatest != null)

			if ((position + 1) <= itemsLatest.size()) {

				objLatestBean = itemsLatest.get(position);

				
				// The holder fields are looked up again on every bind, so they always point at
				// this row's views.
				viewHolder.txt_code = ((TextView) view.findViewById(R.id.text_code));
				viewHolder.txt_codedesc= ((TextView) view.findViewById(R.id.text_codedesc));
				viewHolder.img_opt = ((ImageView) view.findViewById(R.id.image_opt));				
				
				// "CALL" rows show the code and "MSG" rows show the message type. Any other value
				// leaves the image and text from the row that last used this view.
				if(objLatestBean.getOptOpt().equals("CALL")){
					
					bgr=getBitmapFromAsset(objLatestBean.getOptImg().toString());
					
					viewHolder.img_opt.setImageBitmap(bgr);
					viewHolder.txt_code.setText(objLatestBean.getOptCode().toString());
					viewHolder.txt_codedesc.setText(objLatestBean.getOptCodeDesc().toString());
					
				}else if(objLatestBean.getOptOpt().equals("MSG")){
					
					bgr=getBitmapFromAsset(objLatestBean.getOptImg().toString());
					
					viewHolder.img_opt.setImageBitmap(bgr);
					viewHolder.txt_code.setText(objLatestBean.getOptMessageType().toString());
					viewHolder.txt_codedesc.setText(objLatestBean.getOptCodeDesc().toString());
				}
				
				
				
				viewHolder.img_opt.setTag(objLatestBean.getOptId());
				viewHolder.img_opt.setTag(R.id.text_code,objLatestBean.getOptCode());
				viewHolder.img_opt.setTag(R.id.text_codedesc,objLatestBean.getOptCodeDesc());
				viewHolder.img_opt.setTag(R.id.image_opt, objLatestBean.getOptOpt());
				
				
				viewHolder.img_opt.getTag().toString();
				viewHolder.img_opt.getTag(R.id.text_code).toString();

				viewHolder.img_opt.getTag(R.id.text_code).toString();
				// The type is captured as a final local so the listener acts on this row's type,
				// not on a later bind of the reused view.
				final String codtyp = viewHolder.img_opt.getTag(R.id.image_opt).toString();
				
				viewHolder.img_opt.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {

						v.getTag().toString();
						if(codtyp.equals("CALL")){
							
							objLatestBean = itemsLatest.get(position);

							String cod=objLatestBean.getOptCode().toString();
							// URL-encoding keeps characters such as '#' from ending the tel: URI
							// early; '#' becomes "%23". ACTION_CALL needs the CALL_PHONE
							// permission.
							String  trimString = URLEncoder.encode(cod);
							String ussdCode = trimString;
							
							Intent callIntent = new Intent(Intent.ACTION_CALL);
							
							Uri ussdUri = Uri.parse("tel:" + ussdCode);
							   
							callIntent.setData(ussdUri);
							
							activity.startActivity(callIntent);
						}else if(codtyp.equals("MSG")){
							
							objLatestBean = itemsLatest.get(position);

							String cod=objLatestBean.getOptCode().toString();
							objLatestBean.getOptCodeDesc().toString();
							String msgtyp=objLatestBean.getOptMessageType().toString();
								// The SMS app opens with OptCode as the recipient and the message
								// type as the body.
								Intent sms = new Intent(Intent.ACTION_VIEW);
								sms.setType("vnd.android-dir/mms-sms");
								sms.putExtra("address", cod);
								sms.putExtra("sms_body", msgtyp);
								activity.startActivity(sms);

						}
					}
				});
				
			}

			return view;


	}
	
	public class ViewHolder 
	{
		public TextView txt_code,txt_codedesc;
		public ImageView img_opt;
	}
	/**
	 * Loads a file from assets/operator_images. If it cannot be opened, the stream stays null,
	 * decodeStream returns null and the ImageView is cleared.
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
		
		return bitmap;
	}
}
