/*
 * Lets the user pick a start day and an end day for a list filter, then sends the chosen range out
 * over EventBus. findViews reads the incoming type and any earlier start and end strings.
 * initTimePicker then builds one shared TimePickerView. Tapping either field may rebuild that
 * picker so it opens on the field's current value, then shows it anchored to that field. The
 * picker callback writes the formatted day into the anchor view and, chosen by flag, into
 * startTime or endTime. Confirming checks the pair, posts an EvSelTimeMsg and closes the screen.
 */
package com.drarorel.agency.act.xhlm.aty;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.bigkoo.pickerview.TimePickerView;
import com.gyf.immersionbar.ImmersionBar;
import com.drarorel.agency.BWApplication;
import com.drarorel.agency.BaseActivity;
import com.drarorel.agency.R;
import com.drarorel.agency.act.xhlm.eventbus.EvSelTimeMsg;
import com.drarorel.agency.utils.StringUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

public class SelTimeAty extends BaseActivity implements View.OnClickListener {
	private TimePickerView pvTime ;
	private View view;
	private TextView start,end,reset,sure,tvtitle;



	/**
	 * Upper bound of the picker's range: the day the activity was created, with the month
	 * zero-based as Calendar returns it.
	 */
	private int endYear=0,endMonth=0,endDay=0;
	/**
	 * startTime and endTime track the two fields as yyyy-MM-dd text. lastStartTime and lastEndTime
	 * are what gets posted, and they are copied from the first pair only after sure() accepts it.
	 */
	private String lastStartTime="",lastEndTime="",startTime="",endTime="";
	private int flag=1;//1代表start,2代表end


	/**
	 * Static handle to the live screen, set in onCreate and cleared in onDestroy.
	 */
	public static SelTimeAty mInstance;


	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.aty_seltime);
		ImmersionBar.with(this).init();
		mInstance = this;
		findViews();
		setViews();
		initTimePicker();
	}



	private void findViews() {
		// type only picks the heading text. startTime and endTime arrive as yyyy-MM-dd strings or
		// null, and a non-empty one is shown in the selected blue style.
		String type=getIntent().getStringExtra("type");
		startTime=getIntent().getStringExtra("startTime");
		endTime=getIntent().getStringExtra("endTime");
		endYear= Calendar.getInstance().get(Calendar.YEAR);
		endMonth= Calendar.getInstance().get(Calendar.MONTH);
		endDay= Calendar.getInstance().get(Calendar.DAY_OF_MONTH);

		findViewById(R.id.left_iv).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		((TextView) findViewById(R.id.title_tv)).setText("筛选");

		view = findViewById(R.id.view);
		view.setOnClickListener(this);

		start= findViewById(R.id.start);
		end= findViewById(R.id.end);
		reset= findViewById(R.id.reset);
		sure= findViewById(R.id.sure);
		tvtitle= findViewById(R.id.tvtitle);
		switch (type) {
			case "1":
			case "2":
				tvtitle.setText("加入时间");
				break;
			case "3":
				tvtitle.setText("开方时间");
				break;
			case "4":
				tvtitle.setText("订单时间");
				break;
			default:
				tvtitle.setText("加入时间");
				break;
		}
		if(!StringUtil.isEmpty(startTime)){
			start.setText(startTime);
			start.setTextColor(ContextCompat.getColor(mContext, R.color.white));
			start.setBackgroundResource(R.drawable.bg_collect_blue);
		}
		if(!StringUtil.isEmpty(endTime)){
			end.setText(endTime);
			end.setTextColor(ContextCompat.getColor(mContext, R.color.white));
			end.setBackgroundResource(R.drawable.bg_collect_blue);
		}
		start.setOnClickListener(this);
		end.setOnClickListener(this);
		reset.setOnClickListener(this);
		sure.setOnClickListener(this);
	}
	private void setViews() {


	}

	/**
	 * Builds the first picker with the wheel on today and the range running from a fixed earliest
	 * day up to today, so future days can't be picked. The callback reads the start and end views
	 * that findViews sets up.
	 */
	private void initTimePicker() {
//获取当前日期
		Calendar now = Calendar.getInstance();
		Calendar startDate = Calendar.getInstance();
		startDate.set(2010, 0, 1);
		Calendar endDate = Calendar.getInstance();
		endDate.set(now.get(Calendar.YEAR),now.get(Calendar.MONTH),now.get(Calendar.DAY_OF_MONTH));
		pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
			@Override
			public void onTimeSelect(Date date, View v) {//选中事件回调
				// v is the view passed to show(), so the text lands in whichever field opened the
				// picker. flag then says which string to copy it into.
				TextView tv= (TextView) v;
				tv.setText(getTimes(date));
				if(flag==1){
					startTime=start.getText().toString();
				}else{
					endTime=end.getText().toString();
				}
			}
		})
				.setType(new boolean[]{true, true, true, false, false, false})// 只显示年月日
				.setLabel("年", "月", "日", "", "", "")
				.isCenterLabel(true) //是否只显示中间的label
				.setDividerColor(-12303292)
				.setContentSize(21)
				.setDate(now)//设置显示的时间默认当前（注：这就是滚轮显示的时间不设置默认当前时间）
				.setRangDate(startDate,endDate)//注：如果不设置范围就会按照setType里面的类型设置范围
				.setSubmitText("确定")
				.setCancelText("取消")
				.setDecorView(null)
				.build();

	}

	//按已选日期重建时间选择器，范围截止到给定的结束日期
	private void initTimePicker(int endYear,int endMonth,int endDay,int year,int month,int day) {
		Calendar startDate = Calendar.getInstance();
		startDate.set(2010, 0, 1);
		Calendar endDate = Calendar.getInstance();
		endDate.set(endYear,endMonth,endDay);
		Calendar currentDate = Calendar.getInstance();
		currentDate.set(year,month, day);
		pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
			@Override
			public void onTimeSelect(Date date, View v) {//选中事件回调
				TextView tv= (TextView) v;
				tv.setText(getTimes(date));
				if(flag==1){
					startTime=start.getText().toString();
				}else{
					endTime=end.getText().toString();
				}
			}
		})
				.setType(new boolean[]{true, true, true, false, false, false})// 只显示年月日
				.setLabel("年", "月", "日", "", "", "")
				.isCenterLabel(true) //是否只显示中间的label
				.setDividerColor(-12303292)
				.setContentSize(21)
				.setRangDate(startDate,endDate)//注：如果不设置范围就会按照setType里面的类型设置范围
				.setDate(currentDate)//设置滚轮显示的时间
				.setSubmitText("确定")
				.setCancelText("取消")
				.setDecorView(null)
				.build();
	}



	private String getTimes(Date date) { //可根据需要自行截取数据显示
		// The yyyy-MM-dd form must match the split in onClick and the parse in sure().
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		String time=format.format(date);
		return time;
	}


	/**
	 * Clears both values and restores the placeholder labels and gray style. The picker is not
	 * rebuilt, so its wheel stays where it was last set.
	 */
	private void reSet(){
		startTime="";
		endTime="";
		start.setText("开始时间");
		end.setText("结束时间");
		start.setTextColor(ContextCompat.getColor(mContext, R.color.black));
		start.setBackgroundResource(R.drawable.bg_collect_gray);
		end.setTextColor(ContextCompat.getColor(mContext, R.color.black));
		end.setBackgroundResource(R.drawable.bg_collect_gray);

	}


	private void sure(){
		// If exactly one value is empty, a toast is shown and the screen stays open.
		if(TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)){
			Toast.makeText(mContext, "请选择开始时间", Toast.LENGTH_SHORT).show();
			return;
		}
		if(!TextUtils.isEmpty(startTime) && TextUtils.isEmpty(endTime)){
			Toast.makeText(mContext, "请选择结束时间", Toast.LENGTH_SHORT).show();
			return;
		}
		if(!StringUtil.isEmpty(startTime) && !StringUtil.isEmpty(endTime)){
			SimpleDateFormat dbFormat = new SimpleDateFormat("yyyy-MM-dd");
			try {
				// Parsing to Date compares whole days. Equal days pass because before() is strict.
				if(dbFormat.parse(endTime).before(dbFormat.parse(startTime))){
					Toast.makeText(mContext, "结束时间不能在开始时间之前", Toast.LENGTH_SHORT).show();
					return;
				}
				lastStartTime=startTime;
				lastEndTime=endTime;
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		// When both values are empty the copy above is skipped, so lastStartTime and lastEndTime
		// keep what they held (empty strings at first), and that empty range is posted.
		EvSelTimeMsg evMsg=new EvSelTimeMsg();
		evMsg.setStarttime(lastStartTime);
		evMsg.setEndtime(lastEndTime);
		EventBus.getDefault().post(evMsg);
		finish();
	}



	@Override
	protected void onPause() {
		super.onPause();
		// Dismisses any dialog held by the application object, and any exception is ignored.
		try{
			BWApplication.getInstance().dismissDialog();
		}catch (Exception e){
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		try{
			BWApplication.getInstance().dismissDialog();
		}catch (Exception e){
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the static handle only if it still points to this instance, so an older screen's
		// destroy can't clear a newer one.
		if (mInstance == this) {
			mInstance = null;
		}
	}

	@Override
	public void finish() {
		super.finish();
		// Every close path goes through here, so each one uses the slide-out exit animation.
		overridePendingTransition(0, R.anim.slide_out_to_right);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.view:
				finish();
				break;
			case R.id.start://开始时间，设置结束时间为当前时间
				if(!StringUtil.isEmpty(startTime)){
					// A stored yyyy-MM-dd value splits into three parts. The month part minus one
					// gives Calendar's zero-based month, so 05 becomes 4, and the rebuilt picker
					// opens on that day. With no stored value, the existing picker is reused.
					String[] arr=startTime.split("-");
					if(arr!=null && arr.length==3){
						initTimePicker(endYear,endMonth,endDay,Integer.valueOf(arr[0]),Integer.valueOf(arr[1])-1,Integer.valueOf(arr[2]));
					}
				}
				flag=1;
				pvTime.show(start);
				// The field switches to the selected style as soon as the picker opens, before any
				// day is confirmed.
				start.setTextColor(ContextCompat.getColor(mContext, R.color.white));
				start.setBackgroundResource(R.drawable.bg_collect_blue);
				break;
			case R.id.end://结束年份设置为当前年月日
				// Works the same as for start. The chosen start day does not bound this range, so
				// the order of the two days is checked only in sure().
				if(!StringUtil.isEmpty(endTime)){
					String[] arr=endTime.split("-");
					if(arr!=null && arr.length==3){
						initTimePicker(endYear,endMonth,endDay,Integer.valueOf(arr[0]),Integer.valueOf(arr[1])-1,Integer.valueOf(arr[2]));
					}
				}
				flag=2;
				pvTime.show(end);
				end.setTextColor(ContextCompat.getColor(mContext, R.color.white));
				end.setBackgroundResource(R.drawable.bg_collect_blue);
				break;
			case R.id.reset:
				reSet();
				break;
			case R.id.sure:
				sure();
				break;
		}
	}

}
