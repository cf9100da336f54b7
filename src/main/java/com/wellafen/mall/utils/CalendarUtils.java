/*
 * Adds and removes reminders in the device's system calendar through the calendar content
 * provider. addCalendarRemind gets a calendar id from getOrCreateCalendarId, which queries the
 * provider and, if no calendar is found, inserts one as a sync adapter. It then reuses a matching
 * event found by queryEventId or inserts one with insertEvent, and finally inserts an alert
 * reminder for that event. deleteCalendarRemind scans events and deletes those whose title and
 * start time match. Results reach the caller only through the optional onCalendarRemindListener,
 * and every method shares the three URI strings chosen in the static block.
 */
package com.wellafen.mall.utils;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.provider.CalendarContract;
import android.text.TextUtils;

import java.util.TimeZone;

public class CalendarUtils {


	private static String calendarsUri;

	private static String eventsUri;

	private static String remindersUri;

	static {

		// API level 8 and above use the com.android.calendar authority, and lower levels use the
		// bare calendar authority. The choice is made once, when the class loads.
		if(android.os.Build.VERSION.SDK_INT >= 8 ){

			calendarsUri = "content://com.android.calendar/calendars";

			eventsUri = "content://com.android.calendar/events";

			remindersUri = "content://com.android.calendar/reminders";

		} else {

			calendarsUri = "content://calendar/calendars";

			eventsUri = "content://calendar/events";

			remindersUri = "content://calendar/reminders";
		}

	}

	/**
	 * These are the name, account and display values createCalendar writes. accountName is also
	 * stored as the owner account and sent as a query parameter on the insert.
	 */
	private static String calendarName = "XXXX"; // 手机日历名称

	private static String accountName = "XXXX"; // 用户名

	private static String accountType = "XXXXX"; // 账户类型

	private static String calendarDisplayName = "XXXXX";  // 显示的名称


	/**
	 * 创建系统默认日历

	 * @param context
	 * @return
	 */
	private static long createCalendar(Context context) {

		// Returns the new calendar's row id parsed from the inserted URI, or -1 when the provider
		// returns null. The default time zone id becomes the calendar's time zone.
		TimeZone timeZone  = TimeZone.getDefault();

		ContentValues value = new ContentValues();

		value.put(CalendarContract.Calendars.NAME, calendarName);

		value.put(CalendarContract.Calendars.ACCOUNT_NAME, accountName);

		value.put(CalendarContract.Calendars.ACCOUNT_TYPE, accountType);

		value.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, calendarDisplayName);

		value.put(CalendarContract.Calendars.VISIBLE, 1);

		value.put(CalendarContract.Calendars.CALENDAR_COLOR, Color.BLUE);

		value.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);

		value.put(CalendarContract.Calendars.SYNC_EVENTS, 1);

		value.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, timeZone.getID());

		value.put(CalendarContract.Calendars.OWNER_ACCOUNT, accountName);

		value.put(CalendarContract.Calendars.CAN_ORGANIZER_RESPOND, 0);

		// Writes to the Calendars table go through a sync-adapter URI. CALLER_IS_SYNCADAPTER is
		// set to true, and the account name and type are added as query parameters, matching the
		// values placed in the row.
		Uri calendarUri = Uri.parse(calendarsUri).buildUpon()

				.appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER,

						"true").appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, accountName)

				.appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, accountType).build();

		Uri result = context.getContentResolver().insert(calendarUri, value);

		// For example, a result ending in /calendars/7 yields 7.
		return result == null ? -1 : ContentUris.parseId(result);

	}

	/**
	 * Callback shared by addCalendarRemind and deleteCalendarRemind. onFailed carries a Status
	 * that names the step that failed.
	 */
	public interface onCalendarRemindListener {

		/**
		 * addCalendarRemind reports CALENDAR_ERR, EVENT_ERROR or REMIND_ERROR depending on which
		 * step fails. deleteCalendarRemind reports REMIND_ERR when a delete removes no rows.
		 */
		enum Status {

			_CALENDAR_ERROR,

			_EVENT_ERROR,

			REMIND_ERR,

			REMIND_ERROR,  // 去创建日历提醒出错

			EVENT_ERROR,

			CALENDAR_ERR,

			_REMIND_ERROR

		}

		void onSuccess();

		void onFailed(Status status);

	}

	/**
	 * 添加系统日历的提醒

	 * @param context

	 * @param title  日历事件标题

	 * @param desc  日历事件内容

	 * @param startTime  事件开始时间

	 * @param endTime  事件结束时间

	 * @param advanceTime  提前多少分钟提醒

	 * @param listener  提醒设置结果回调监听器

	 */
	public static void addCalendarRemind(Context context, String title,

									  String desc, long startTime, long endTime, int advanceTime, onCalendarRemindListener listener) {

		// A negative id means no calendar was found and none could be created and found again. The
		// listener gets CALENDAR_ERR, and nothing is inserted.
		int calId = getOrCreateCalendarId(context);

		if (calId < 0) {

			if (null != listener) {
				listener.onFailed(onCalendarRemindListener.Status.CALENDAR_ERR);
			}
			return;
		}

		// 日历事件的id
		String eventId = queryEventId(context, calId, title, desc, startTime, endTime);

		// An empty id means no instance in the start-to-end window matched the title, description,
		// calendar and start time, so a new event is inserted. Otherwise the existing event is
		// reused and only a reminder is added, which keeps repeated calls from creating duplicate
		// events.
		if (TextUtils.isEmpty(eventId)) {

			Uri eventUri = insertEvent(context, calId, title, desc, startTime, endTime);

			if (null == eventUri) {

				if (null != listener) {
					listener.onFailed(onCalendarRemindListener.Status.EVENT_ERROR);
				}

				return;
			}

			// The numeric row id from the returned URI is turned into a String, the same form
			// queryEventId returns.
			eventId = ContentUris.parseId(eventUri) + "";
		}

		// 在事件的基础之上设置事件提醒功能
		ContentValues values = new ContentValues();
		// 事件id
		values.put(CalendarContract.Reminders.EVENT_ID, eventId);
		// 提前多少分钟有提醒
		values.put(CalendarContract.Reminders.MINUTES, advanceTime);
		// 设置提醒的方法
		values.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);

		// 向系统中插入事件提醒功能
		Uri uri = context.getContentResolver().insert(Uri.parse(remindersUri), values);

		// A null URI means the reminder was not stored. An event inserted just before stays in the
		// calendar either way.
		if (null == uri) {
			if (null != listener) {

				listener.onFailed(onCalendarRemindListener.Status.REMIND_ERROR);
			}
		} else {

			if (null != listener) {
				listener.onSuccess();
			}
		}

	}

	/**
	 * Returns an existing calendar id, or creates a calendar and runs the query again. Returns -1
	 * when creation fails.
	 */
	private static int getOrCreateCalendarId(Context context) {

		int calendarId = queryCalendarId(context);

		if (calendarId >= 0) {
			return calendarId;
		} else {

			if (createCalendar(context) >= 0) {
				return queryCalendarId(context);
			} else {
				return -1;
			}

		}
	}

	private static int queryCalendarId(Context context) {
		// 判断是否存在系统创建的日历
		ContentResolver resolver = context.getContentResolver();

		// All calendars are fetched, sorted by access level in ascending order. moveToLast then
		// picks the row with the highest access level.
		Cursor cursor = resolver.query(Uri.parse(calendarsUri), null, null,

				null, CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL + " ASC ");

		if (null == cursor) {
			if (null != cursor) {
				cursor.close();
			}
			return -1;
		}
		// The finally block closes the cursor on every path out, including the early returns
		// inside try.
		try {
			if (cursor.getCount() > 0) {

				cursor.moveToLast();

				return cursor.getInt(cursor.getColumnIndex(CalendarContract.Calendars._ID));
			} else {
				return -1;
			}
		} finally {

			cursor.close();
		}

	}

	/**
	 * 取消提醒

	 * @param context

	 * @param title

	 * @param desc

	 * @param startTime

	 * @param listener

	 */
	public static void deleteCalendarRemind(Context context, String title,

											String desc, long startTime, onCalendarRemindListener listener) {

		// Queries every event the provider returns, with no filter, not only events in this app's
		// calendar.
		Cursor cursor = context.getContentResolver().query(Uri.parse(eventsUri), null, null,

				null, null);

		// When the query gives no cursor, the method returns without calling the listener.
		if (null == cursor) {
			if (null != cursor) {
				cursor.close();
			}

			return;
		}

		try {
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();

				while (!cursor.isAfterLast()) {
					String eventTitle = cursor.getString(cursor.getColumnIndex("title"));
					String eventDesc = cursor.getString(cursor.getColumnIndex("description"));
					long eventStartTime = cursor.getLong(cursor.getColumnIndex("dtstart"));

					// An empty title matches nothing, so the scan finishes without any callback. A
					// match needs the same title and the exact dtstart. desc is not compared.
					if (!TextUtils.isEmpty(title)) {
						if (title.equals(eventTitle) && eventStartTime == startTime) {
							int eventId = cursor.getInt(cursor.getColumnIndex(CalendarContract.Calendars._ID));

							Uri deleteUri = ContentUris.withAppendedId(Uri.parse(eventsUri), eventId);

							int deleteRows = context.getContentResolver().delete(deleteUri, null, null);

							// A delete that removes zero rows stops the scan and reports
							// REMIND_ERR. Each successful delete calls onSuccess, so two matching
							// events produce two onSuccess calls and no match produces none.
							if (deleteRows <= 0) {
								//事件删除失败

								if (null != listener) {
									listener.onFailed(onCalendarRemindListener.Status.REMIND_ERR);
								}
								return;
							} else {
								if (null != listener) {
									listener.onSuccess();
								}
								// 事件删除成功
							}
						}
					}

					cursor.moveToNext();
				}
			}
		} finally {
			cursor.close();
		}


	}

	/**
	 * 向系统级日历中添加事件

	 * @param context

	 * @param calendarId

	 * @param title

	 * @param desc

	 */
	private static Uri insertEvent(Context context, long calendarId, String title,

								   String desc, long time,

								   long endTime) {
		// DTSTART and DTEND store the caller's millisecond values unchanged, HAS_ALARM is set, and
		// the default time zone is recorded. The provider's returned URI is passed back, and a
		// null result becomes EVENT_ERROR in addCalendarRemind.
		ContentValues event = new ContentValues();
		event.put(CalendarContract.Events.TITLE, title);
		event.put(CalendarContract.Events.DESCRIPTION, desc);
		event.put(CalendarContract.Events.CALENDAR_ID, calendarId);
		event.put(CalendarContract.Events.DTSTART, time);
		event.put(CalendarContract.Events.DTEND, endTime);
		event.put(CalendarContract.Events.HAS_ALARM, 1);
		event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
		ContentResolver cr = context.getContentResolver();
		return cr.insert(Uri.parse(eventsUri), event);

	}

	/**
	 * 根据日历事件对应的calendarId获取日历事件的id

	 * @param context

	 * @param calendarId

	 * @param title

	 * @param desc

	 * @param startTime

	 * @param endTime

	 * @return

	 */

	private static String queryEventId(Context context, long calendarId,

									   String title, String desc, long startTime, long endTime) {

		//获取查询事件的uri

		Uri.Builder builder = CalendarContract.Instances.CONTENT_URI.buildUpon();
		// Adding both millisecond bounds to the Instances URI limits the query to event
		// occurrences within startTime to endTime.
		ContentUris.appendId(builder, startTime);
		ContentUris.appendId(builder, endTime);

		ContentResolver cr = context.getContentResolver();
		Cursor cursor = cr.query(builder.build(), null, null, null, null);

		// An empty string stands for "no match" here and at the end. The caller tests it with
		// TextUtils.isEmpty.
		if (cursor == null) {
			return "";
		}

		try {
			if (cursor.moveToFirst()) {

				do {
					String e_title = cursor.getString(cursor.getColumnIndex(CalendarContract.Events.TITLE));

					String e_desc = cursor.getString(cursor.getColumnIndex(CalendarContract.Events.DESCRIPTION));

					long e_calendarId = cursor.getLong(cursor.getColumnIndex(CalendarContract.Events.CALENDAR_ID));

					long e_time = cursor.getLong(cursor.getColumnIndex(CalendarContract.Events.DTSTART));

					// TextUtils.equals treats two nulls as equal, so a null title or description
					// can still match. The first row where all four fields agree returns its
					// EVENT_ID.
					if (TextUtils.equals(title, e_title) && TextUtils.equals(desc, e_desc)

							&& calendarId == e_calendarId && e_time == startTime) {

						return cursor.getString(cursor.getColumnIndex(CalendarContract.Instances.EVENT_ID));

					}

				} while (cursor.moveToNext());

			}
		} finally {
			cursor.close();
		}
		return "";
	}


}
