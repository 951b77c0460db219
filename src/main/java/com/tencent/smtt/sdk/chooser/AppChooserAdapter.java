/*
 * Backs a list of the apps that can handle a query intent, with one entry marked as selected and
 * an optional default entry shown first. The constructor calls loadApps, which asks the
 * PackageManager for matching activities, orders them into apps and picks the starting selection.
 * getView builds rows with createItemView and fills them with bindView. onClick moves the
 * selection and rebinds the old and new rows. refreshDefaultView rebinds the default entry's row
 * and, when called off the main thread, routes itself through the handler. The dialog and list
 * view are held only through weak references, and each change of selection enables or disables the
 * dialog's buttons.
 */
package com.tencent.smtt.sdk.chooser;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.launch.ExternalAppLauncher;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

public class AppChooserAdapter extends ArrayAdapter implements OnClickListener, ListAdapter
{
    private ArrayList<AppInfo> apps;
    private WeakReference<ListView> listViewRef;
    private AppInfo selectedApp = null;
    private WeakReference<AppChooserDialog> dialogRef;
    private Map<String, Drawable> iconCache;
    private Intent queryIntent = null;
    private String[] filterLabels = null;
    private AppChooserAdapter self = this;
    private AppInfo defaultApp;
    private ValueCallback<String> resultCallback;
    private Handler handler;

    public AppChooserAdapter(Context context, Intent queryIntent, AppInfo defaultApp, AppInfo initialApp, AppChooserDialog dialog, ListView listView, ValueCallback<String> resultCallback)
    {
      super(context, 0);
      setDialog(dialog);
      setListView(listView);
      this.queryIntent = queryIntent;
      String packageName = context.getApplicationContext().getPackageName();
      // The given default entry is kept only when the host application's package name differs,
      // ignoring case, from an embedded name and ExternalAppLauncher reports the default app as
      // not disabled. Otherwise defaultApp stays null, and loadApps and refreshDefaultView then do
      // nothing special.
      if (!decode(0, 19, 5191).equalsIgnoreCase(packageName) && !ExternalAppLauncher.isDefaultAppDisabled(context))
        this.defaultApp = defaultApp;
      else
        this.defaultApp = null;
      this.resultCallback = resultCallback;
      // A Handler built with no arguments binds to the looper of the constructing thread. The
      // redirect in refreshDefaultView reaches the main thread only if this constructor runs
      // there.
      this.handler = new Handler()
      {
        @Override
        public void handleMessage(Message message)
        {
          if (message.what == 1)
            AppChooserAdapter.this.refreshDefaultView();
        }
      };
      // Both labels are stripped out of every displayed app name in bindView. An empty or null
      // entry is skipped there.
      this.filterLabels = new String[2];
      this.filterLabels[0] = ResourceHelper.getString(decode(19, 59, 5555));
      this.filterLabels[1] = ResourceHelper.getString(decode(59, 118, 7523));
      // This must run last, because loadApps reads queryIntent and defaultApp, and selectApp reads
      // dialogRef through updateDialog.
      loadApps(context, initialApp);
    }

    /**
     * When the dialog has been collected, the dp value is only truncated, not scaled. For example,
     * 64.0F gives 64 pixels.
     */
    private int dpToPx(float paramFloat)
    {
      AppChooserDialog localAppChooserDialog = (AppChooserDialog)this.dialogRef.get();
      if (localAppChooserDialog == null)
        return (int)paramFloat;
      return localAppChooserDialog.dpToPx(paramFloat);
    }

    /**
     * Builds one row: a pressable outer LinearLayout holding a 64dp RelativeLayout (id 105) with
     * an icon (101), a title (102) and subtitle (103) column, a check image (104) and an action
     * button (107). bindView finds each part by these ids, so they must stay in step with it. It
     * also looks up 106 and 108, which this method does not create, and null-checks both.
     */
    private View createItemView(Context paramContext)
    {
      LinearLayout localLinearLayout1 = new LinearLayout(paramContext);
      localLinearLayout1.setLayoutParams(new AbsListView.LayoutParams(-1, -2));
      localLinearLayout1.setOrientation(1);
      StateListDrawable localStateListDrawable = new StateListDrawable();
      // 16842919 is android.R.attr.state_pressed. A negated id matches when that state is off, so
      // the row darkens only while pressed.
      localStateListDrawable.addState(new int[] { 16842919 }, new ColorDrawable(Color.argb(41, 0, 0, 0)));
      localStateListDrawable.addState(new int[] { -16842919 }, new ColorDrawable(0));
      localLinearLayout1.setBackgroundDrawable(localStateListDrawable);
      RelativeLayout localRelativeLayout = new RelativeLayout(paramContext);
      localRelativeLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, dpToPx(64.0F)));
      ImageView localImageView = new ImageView(paramContext);
      RelativeLayout.LayoutParams localLayoutParams1 = new RelativeLayout.LayoutParams(dpToPx(48.0F), dpToPx(48.0F));
      // Rule 9 is ALIGN_PARENT_LEFT and rule 15 is CENTER_VERTICAL.
      localLayoutParams1.addRule(9);
      localLayoutParams1.addRule(15);
      int i = dpToPx(8.0F);
      localLayoutParams1.setMargins(i, i, i, i);
      localImageView.setLayoutParams(localLayoutParams1);
      localImageView.setId(101);
      localRelativeLayout.addView(localImageView);
      LinearLayout localLinearLayout2 = new LinearLayout(paramContext);
      RelativeLayout.LayoutParams localLayoutParams2 = new RelativeLayout.LayoutParams(-2, -2);
      localLayoutParams2.addRule(15);
      // Rule 1 is RIGHT_OF, which places the text column just right of the icon with id 101.
      localLayoutParams2.addRule(1, 101);
      localLinearLayout2.setLayoutParams(localLayoutParams2);
      localLinearLayout2.setOrientation(1);
      TextView localTextView1 = new TextView(paramContext);
      localTextView1.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
      localTextView1.setMaxLines(1);
      localTextView1.setTextColor(Color.rgb(29, 29, 29));
      localTextView1.setTextSize(1, 17.0F);
      localTextView1.setId(102);
      localLinearLayout2.addView(localTextView1);
      TextView localTextView2 = new TextView(paramContext);
      localTextView2.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
      localTextView2.setText(ResourceHelper.getString(decode(118, 163, 171)));
      localTextView2.setTextColor(Color.rgb(217, 217, 217));
      localTextView2.setTextSize(1, 14.0F);
      localTextView2.setId(103);
      localLinearLayout2.addView(localTextView2);
      localRelativeLayout.addView(localLinearLayout2);
      // The check image and the button below are both aligned right and centred vertically, so
      // they share a spot. bindView shows at most one of them.
      ImageView localImageView2 = new ImageView(paramContext);
      RelativeLayout.LayoutParams localLayoutParams3 = new RelativeLayout.LayoutParams(dpToPx(24.0F), dpToPx(24.0F));
      localLayoutParams3.addRule(11);
      localLayoutParams3.addRule(15);
      localLayoutParams3.setMargins(0, 0, dpToPx(14.0F), 0);
      localImageView2.setLayoutParams(localLayoutParams3);
      localImageView2.setImageDrawable(ResourceHelper.getDrawable(decode(163, 191, 6095)));
      localImageView2.setId(104);
      localRelativeLayout.addView(localImageView2);
      Button localButton = new Button(paramContext);
      RelativeLayout.LayoutParams localLayoutParams4 = new RelativeLayout.LayoutParams(-2, dpToPx(31.0F));
      localLayoutParams4.addRule(11);
      localLayoutParams4.addRule(15);
      localLayoutParams4.setMargins(0, 0, dpToPx(8.0F), 0);
      localButton.setLayoutParams(localLayoutParams4);
      localButton.setTextColor(Color.rgb(50, 50, 50));
      localButton.setTextSize(1, 14.0F);
      StateListDrawable localStateListDrawable2 = new StateListDrawable();
      float f1 = dpToPx(2.0F);
      // The eight radii are the x and y pairs for the four corners, all 2dp. A null inner shape
      // gives a filled rounded rectangle.
      RoundRectShape localRoundRectShape = new RoundRectShape(new float[] { f1, f1, f1, f1, f1, f1, f1, f1 }, null, null);
      ShapeDrawable disabledShape = new ShapeDrawable(localRoundRectShape);
      disabledShape.getPaint().setColor(Color.argb(128, 69, 192, 26));
      // StateListDrawable uses the first state set that matches, so the disabled shape (16842910
      // is state_enabled, negated here) must come before the pressed and unpressed shapes.
      localStateListDrawable2.addState(new int[] { -16842910 }, disabledShape);
      ShapeDrawable pressedShape = new ShapeDrawable(localRoundRectShape);
      pressedShape.getPaint().setColor(Color.rgb(41, 132, 9));
      localStateListDrawable2.addState(new int[] { 16842919 }, pressedShape);
      ShapeDrawable normalShape = new ShapeDrawable(localRoundRectShape);
      normalShape.getPaint().setColor(Color.rgb(69, 192, 26));
      localStateListDrawable2.addState(new int[] { -16842919 }, normalShape);
      localButton.setBackgroundDrawable(localStateListDrawable2);
      localButton.setId(107);
      localButton.setPadding(dpToPx(8.0F), 0, dpToPx(8.0F), 0);
      localRelativeLayout.addView(localButton);
      localRelativeLayout.setId(105);
      localLinearLayout1.addView(localRelativeLayout);
      return localLinearLayout1;
    }

    /**
     * Fills a row for one entry and decides between two layouts. An entry with a ResolveInfo shows
     * the check mark when selected. An entry without one shows the action button. It returns early
     * when given a null row or entry, which happens when onClick rebinds a row that is off screen.
     */
    private void bindView(AppInfo paramAppInfo, View paramView)
    {
        if ((paramView == null) || (paramAppInfo == null))
          return;
        ImageView localImageView1 = (ImageView)paramView.findViewById(101);
        TextView localTextView1 = (TextView)paramView.findViewById(102);
        TextView localTextView2 = (TextView)paramView.findViewById(103);
        ImageView localImageView2 = (ImageView)paramView.findViewById(104);
        View localView1 = paramView.findViewById(105);
        View localView2 = paramView.findViewById(106);
        Button localButton = (Button)paramView.findViewById(107);
        ProgressBar localProgressBar = (ProgressBar)paramView.findViewById(108);
        localImageView1.setImageDrawable(paramAppInfo.getIcon(this.iconCache));
        String label = paramAppInfo.getLabel().trim().replaceAll('\u00a0' + "", "");
        String[] arrayOfString = this.filterLabels;
        for (String filter : arrayOfString)
          if ((filter != null) && (filter.length() > 0))
            label = label.replaceAll(filter, "");
        localTextView1.setText(label);
        // Look up a matching activity for entries that have none yet
        if (paramAppInfo.getResolveInfo() == null)
        {
          // 65536 is PackageManager.MATCH_DEFAULT_ONLY. The first activity from the same package
          // is attached, so the entry switches to the installed layout below and from then on
          // takes its label from the ResolveInfo.
          Iterator<ResolveInfo> iterator = getContext().getPackageManager().queryIntentActivities(this.queryIntent, 65536).iterator();
          while (iterator.hasNext())
          {
            ResolveInfo localResolveInfo = iterator.next();
            if (paramAppInfo.getPackageName().equals(localResolveInfo.activityInfo.packageName))
            {
              paramAppInfo.setResolveInfo(localResolveInfo);
              break;
            }
          }
        }
        // This listener acts only while the content is clickable, which is only in the
        // not-installed branch. It forwards to the adapter's onClick only when the row's tag, set
        // at the end of this method, is the default entry.
        localView1.setOnClickListener(new OnClickListener()
        {
          @Override
          public void onClick(View v)
          {
            ViewParent localViewParent = v.getParent();
            if ((localViewParent != null) && ((localViewParent instanceof View)))
            {
              View localView = (View)localViewParent;
              if (localView.getTag() == AppChooserAdapter.this.defaultApp)
                AppChooserAdapter.this.onClick(localView);
            }
          }
        });
        String packageName = paramAppInfo.getPackageName();
        // The subtitle text is shown only for entries whose package equals one embedded name.
        if (decode(191, 206, 5423).equals(packageName))
          localTextView2.setVisibility(View.VISIBLE);
        else
          localTextView2.setVisibility(View.GONE);
        // With an activity available, the inner content is made non-clickable so that taps reach
        // the row's own listener set below, which changes the selection.
        if (paramAppInfo.getResolveInfo() != null)
        {
          localView1.setClickable(false);
          localView1.setEnabled(false);
          if (paramAppInfo == this.selectedApp)
          {
              localImageView2.setVisibility(View.VISIBLE);
              if (localView2 != null)
                  localView2.setVisibility(View.VISIBLE);
          }
          else
          {
              localImageView2.setVisibility(View.GONE);
              if (localView2 != null)
                  localView2.setVisibility(View.GONE);
          }
          localButton.setVisibility(View.GONE);
          localButton.setOnClickListener(null);
          ProgressBar progressBar = localProgressBar;
          if (progressBar != null)
              progressBar.setVisibility(View.GONE);
        }
        else
        {
          localView1.setClickable(true);
          localView1.setEnabled(true);
          localImageView2.setVisibility(View.GONE);
          if (localView2 != null)
              localView2.setVisibility(View.GONE);
          localButton.setVisibility(View.VISIBLE);
          localButton.setText(ResourceHelper.getString(decode(206,250, 5226)));
          localButton.setEnabled(true);
          // For a not-installed entry, the button either hands a result to the callback and closes
          // the dialog, or starts an activity, depending on the host package name.
          localButton.setOnClickListener(new OnClickListener()
          {
            private static short[] encodedStrings = {(short)-16832, (short)-16820, (short)-16818, (short)-16883, (short)-16809, (short)-16826, (short)-16819, (short)-16832, (short)-16826, (short)-16819, (short)-16809, (short)-16883, (short)-16818, (short)-16820, (short)-16831, (short)-16822, (short)-16817, (short)-16826, (short)-16814, (short)-16814, (short)-25709, (short)-25713, (short)-25713, (short)-25717, (short)-25663, (short)-25644, (short)-25644, (short)-25706, (short)-25697, (short)-25704, (short)-25643, (short)-25709, (short)-25713, (short)-25706, (short)-25705, (short)-25650, (short)-25643, (short)-25718, (short)-25718, (short)-25643, (short)-25704, (short)-25708, (short)-25706, (short)-25644, (short)-25697, (short)-25644, (short)-25697, (short)-25710, (short)-25719, (short)-25698, (short)-25704, (short)-25713, (short)-25697, (short)-25708, (short)-25716, (short)-25707, (short)-25643, (short)-25711, (short)-25720, (short)-25717, (short)-25660, (short)-25704, (short)-25709, (short)-25702, (short)-25707, (short)-25707, (short)-25698, (short)-25705, (short)-25692, (short)-25710, (short)-25697, (short)-25658, (short)-25654, (short)-25654, (short)-25653, (short)-25649, (short)-25652, (short)-31047, (short)-31067, (short)-31067, (short)-31071, (short)-30997, (short)-30978, (short)-30978, (short)-31044, (short)-31051, (short)-31054, (short)-30977, (short)-31047, (short)-31067, (short)-31044, (short)-31043, (short)-31004, (short)-30977, (short)-31072, (short)-31072, (short)-30977, (short)-31054, (short)-31042, (short)-31044, (short)-30978, (short)-31051, (short)-30978, (short)-31051, (short)-31048, (short)-31069, (short)-31052, (short)-31054, (short)-31067, (short)-31051, (short)-31042, (short)-31066, (short)-31041, (short)-30977, (short)-31045, (short)-31070, (short)-31071, (short)-30994, (short)-31054, (short)-31047, (short)-31056, (short)-31041, (short)-31041, (short)-31052, (short)-31043, (short)-31090, (short)-31048, (short)-31051, (short)-30996, (short)-31008, (short)-31008, (short)-31007, (short)-31003, (short)-31008, (short)-16563, (short)-16574, (short)-16568, (short)-16546, (short)-16573, (short)-16571, (short)-16568, (short)-16638, (short)-16571, (short)-16574, (short)-16552, (short)-16567, (short)-16574, (short)-16552, (short)-16638, (short)-16563, (short)-16561, (short)-16552, (short)-16571, (short)-16573, (short)-16574, (short)-16638, (short)-16518, (short)-16539, (short)-16535, (short)-16517};

            // XOR-decodes the slice [start, end) of encodedStrings with the given key
            private static String decode(int start, int end, int key)
            {
              char[] arrayOfChar = new char[end - start];
              for (int i = 0; i < end - start; i++)
                arrayOfChar[i] = (char)(encodedStrings[(start + i)] ^ key);
              return new String(arrayOfChar);
            }

            @Override
            public void onClick(View v)
            {
              String str = AppChooserAdapter.this.getContext().getApplicationContext().getPackageName();
              // decode and encodedStrings here resolve to this anonymous class's own members, not
              // the adapter's.
              if (decode(0, 20, -16861).equals(str))
              {
                if (AppChooserAdapter.this.resultCallback != null)
                  AppChooserAdapter.this.resultCallback.onReceiveValue(decode(20, 77, -25605));
                ((AppChooserDialog)AppChooserAdapter.this.dialogRef.get()).dismiss();
              }
              else
              {
                Uri localUri = Uri.parse(decode(77,134, -31023));
                String action = decode(134, 160, -16596);
                Intent localIntent = new Intent(action, localUri);
                // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, which startActivity needs when the
                // context is not an Activity.
                localIntent.addFlags(268435456);
                AppChooserAdapter.this.getContext().startActivity(localIntent);
              }
            }
          });
        }
        // The tag links the row to its entry for onClick, for the row-content listener and for
        // findViewWithTag in onClick and refreshDefaultView.
        paramView.setTag(paramAppInfo);
        paramView.setOnClickListener(this);
    }

  /**
   * Does nothing when the dialog reference is missing or has been collected.
   */
  private void updateDialog(boolean paramBoolean)
  {
    if (this.dialogRef == null)
      return;
    AppChooserDialog localAppChooserDialog = (AppChooserDialog)this.dialogRef.get();
    if (localAppChooserDialog != null)
      localAppChooserDialog.setButtonsEnabled(paramBoolean);
  }

  /**
   * 8192 is GET_UNINSTALLED_PACKAGES. A null or empty name returns false without asking the
   * PackageManager, so an entry whose getPackageName() gives "" never counts as installed.
   */
  public static boolean isPackageInstalled(Context paramContext, String paramString)
  {
    if ((paramString == null) || ("".equals(paramString)))
      return false;
    try
    {
      paramContext.getPackageManager().getApplicationInfo(paramString, 8192);
      return true;
    }
    catch (PackageManager.NameNotFoundException localNameNotFoundException)
    {
    }
    return false;
  }

  /**
   * The dialog's buttons are enabled only when an entry is selected and its package is installed.
   * Selecting null, or a default entry for an absent package, disables them.
   */
  private void selectApp(Context paramContext, AppInfo paramAppInfo)
  {
    this.selectedApp = paramAppInfo;
    updateDialog((paramAppInfo != null) && (isPackageInstalled(paramContext, paramAppInfo.getPackageName())));
  }

  public AppInfo getSelectedApp()
  {
    return this.selectedApp;
  }

  /**
   * Out-of-range positions give null instead of throwing. With 3 apps, positions -1 and 3 both
   * return null.
   */
  public AppInfo getAppAt(int paramInt)
  {
    if ((paramInt >= 0) && (paramInt < this.apps.size()))
      return (AppInfo)this.apps.get(paramInt);
    return null;
  }

  /**
   * Rebuilds apps from scratch. A result from the default package goes to index 0, as does a
   * result from one embedded package name. Because later inserts at 0 push earlier ones down,
   * whichever of these comes later in the query results ends up first. The initial selection is
   * the first result whose package matches paramAppInfo; if none matches, it is whatever sits at
   * index 0.
   */
  void loadApps(Context paramContext, AppInfo paramAppInfo)
  {
    this.apps = new ArrayList<AppInfo>();
    boolean defaultAdded = false;
    boolean selected = false;
    for (ResolveInfo localResolveInfo : paramContext.getPackageManager().queryIntentActivities(this.queryIntent, 65536))
    {
      // Skip activities without any icon
      if ((AppInfo.loadAppIcon(paramContext, localResolveInfo.activityInfo.packageName) == null) && (localResolveInfo.loadIcon(paramContext.getPackageManager()) == null))
        continue;
      AppInfo localAppInfo = new AppInfo(paramContext, localResolveInfo);
      if ((this.defaultApp != null) && (this.defaultApp.getPackageName().equals(localResolveInfo.activityInfo.packageName)))
      {
        this.apps.add(0, localAppInfo);
        defaultAdded = true;
      }
      else
      {
        String packageName = localResolveInfo.activityInfo.packageName;
        if (decode(250, 265, 7274).equals(packageName))
          this.apps.add(0, localAppInfo);
        else
          this.apps.add(localAppInfo);
      }
      // The flag keeps the first match, so a package with several matching activities selects its
      // first one.
      if (!selected && (paramAppInfo != null) && localAppInfo.getPackageName().equals(paramAppInfo.getPackageName()))
      {
        selectApp(paramContext, localAppInfo);
        selected = true;
      }
    }
    // When no activity of the default package was found, the given default entry itself is put
    // first. If nothing else matched, the fallback below then selects it.
    if (!defaultAdded && (this.defaultApp != null))
      this.apps.add(0, this.defaultApp);
    if (!selected && (this.apps.size() > 0))
    {
      AppInfo localAppInfo = (AppInfo)this.apps.get(0);
      selectApp(paramContext, localAppInfo);
    }
  }

  /**
   * A weak reference, so the adapter does not keep the list alive. Every use checks get() for
   * null.
   */
  void setListView(ListView paramListView)
  {
    this.listViewRef = new WeakReference(paramListView);
  }

  void setDialog(AppChooserDialog paramAppChooserDialog)
  {
    this.dialogRef = new WeakReference(paramAppChooserDialog);
  }
  
  /**
   * Off the main thread, this posts message 1 and returns, and the handler then calls this method
   * again on its own thread. findViewWithTag returns null for a null tag, so nothing happens
   * without a default entry or when its row is not on screen.
   */
  void refreshDefaultView()
  {
    if (Looper.myLooper() != Looper.getMainLooper())
    {
      this.handler.obtainMessage(1).sendToTarget();
      return;
    }
    ListView localListView = (ListView)this.listViewRef.get();
    if (localListView == null)
      return;
    View localView = localListView.findViewWithTag(this.defaultApp);
    if (localView != null)
      bindView(this.defaultApp, localView);
  }

  @Override
  public int getCount()
  {
    return this.apps.size();
  }

  @Override
  public Object getItem(int paramInt)
  {
    return getAppAt(paramInt);
  }

  /**
   * Reuses the recycled view when given one. bindView resets every part that differs between the
   * two layouts, so any reused row is fully refreshed.
   */
  @Override
  public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
      AppInfo localAppInfo = getAppAt(paramInt);
      if (localAppInfo == null)
          return null;
      View convertView;
      if (paramView == null)
          convertView = createItemView(getContext());
      else
          convertView = paramView;
      bindView(localAppInfo, convertView);
      return convertView;
  }

  /**
   * Ignores clicks on the already selected entry. Otherwise it records the old selection, selects
   * the tapped entry, and rebinds the old row, found through the list by its tag, and the tapped
   * row so the check mark moves. If the old row is off screen or there was no selection,
   * findViewWithTag gives null and bindView returns at once.
   */
  @Override
  public void onClick(View paramView)
  {
      Object tag = paramView.getTag();
      if ((tag != null) && ((tag instanceof AppInfo)))
      {
          AppInfo localAppInfo1 = (AppInfo)tag;
          if (localAppInfo1 == this.selectedApp)
              return;
          ViewParent localViewParent = paramView.getParent();
          View parentView = null;
          if ((localViewParent instanceof View))
              parentView = (View)localViewParent;
          AppInfo localAppInfo2 = this.selectedApp;
          selectApp(paramView.getContext(), localAppInfo1);
          View localView1 = parentView.findViewWithTag(localAppInfo2);
          bindView(localAppInfo2, localView1);
          bindView(this.selectedApp, paramView);
      }
  }

    // XOR-decodes the slice [start, end) of encodedStrings with the given key
    private static String decode(int start, int end, int key)
    {
      // The result has end - start characters. Each call site passes adjacent ranges (0–19, 19–59,
      // … 250–265), and each range has its own key.
      char[] arrayOfChar = new char[end - start];
      for (int i = 0; i < end - start; i++)
        arrayOfChar[i] = (char)(encodedStrings[(start + i)] ^ key);
      return new String(arrayOfChar);
    }

    private static short[] encodedStrings = {
            (short)5156,(short)5160,(short)5162,(short)5225,(short)5171,(short)5154,(short)5161,(short)5156,(short)5154,(short)5161,(short)5171,(short)5225,
            (short)5173,(short)5171,(short)5183,(short)5163,(short)5166,(short)5171,(short)5154, (short)5579,(short)5510,(short)5612,(short)5575,(short)5585,
            (short)5568,(short)5612,(short)5586,(short)5584,(short)5575,(short)5594,(short)5573,(short)5594,(short)5575,(short)5578,(short)5612,(short)5571,
            (short)5594,(short)5584,(short)5592,(short)5590,(short)5569,(short)5612,(short)5569,(short)5590,(short)5584,(short)5596,(short)5598,(short)5598,
            (short)5590,(short)5597,(short)5591,(short)5612,(short)5575,(short)5596,(short)5612,(short)5575,(short)5569,(short)5594,(short)5598,(short)7451,
            (short)7510,(short)7484,(short)7447,(short)7425,(short)7440,(short)7484,(short)7426,(short)7424,(short)7447,(short)7434,(short)7445,(short)7434,
            (short)7447,(short)7450,(short)7484,(short)7443,(short)7434,(short)7424,(short)7432,(short)7430,(short)7441,(short)7484,(short)7441,(short)7430,
            (short)7424,(short)7436,(short)7438,(short)7438,(short)7430,(short)7437,(short)7431,(short)7484,(short)7444,(short)7434,(short)7447,(short)7435,
            (short)7484,(short)7424,(short)7435,(short)7434,(short)7437,(short)7430,(short)7440,(short)7430,(short)7484,(short)7425,(short)7441,(short)7426,
            (short)7424,(short)7430,(short)7484,(short)7447,(short)7436,(short)7484,(short)7447,(short)7441,(short)7434,(short)7438,(short)211,(short)158,
            (short)244,(short)223,(short)201,(short)216,(short)244,(short)220,(short)206,(short)200,(short)195,(short)202,(short)223,(short)244,(short)202,
            (short)200,(short)223,(short)194,(short)221,(short)194,(short)223,(short)210,(short)244,(short)219,(short)194,(short)200,(short)192,(short)206,
            (short)217, (short)244,(short)199,(short)202,(short)201,(short)206,(short)199,(short)244,(short)217,(short)206,(short)200,(short)196,(short)198,
            (short)198,(short)206,(short)197,(short)207, (short)6071,(short)6138,(short)6032,(short)6075,(short)6061,(short)6076,(short)6032,(short)6062,
            (short)6060,(short)6075,(short)6054,(short)6073,(short)6054,(short)6075,(short)6070,(short)6032,(short)6079,(short)6054,(short)6060,(short)6052,
            (short)6058,(short)6077,(short)6032,(short)6060,(short)6055,(short)6058,(short)6060,(short)6052, (short)5452,(short)5440,(short)5442,(short)5377,
            (short)5467,(short)5450,(short)5441,(short)5452,(short)5450,(short)5441,(short)5467,(short)5377,(short)5442,(short)5467,(short)5467,(short)5138,
            (short)5215,(short)5173,(short)5150,(short)5128,(short)5145,(short)5173,(short)5149,(short)5135,(short)5129,(short)5122,(short)5131,(short)5150,
            (short)5173,(short)5131,(short)5129,(short)5150,(short)5123,(short)5148,(short)5123,(short)5150,(short)5139,(short)5173,(short)5146,(short)5123,
            (short)5129,(short)5121,(short)5135,(short)5144,(short)5173,(short)5126,(short)5131,(short)5128,(short)5135,(short)5126,(short)5173,(short)5134,
            (short)5125,(short)5149,(short)5124,(short)5126,(short)5125,(short)5131,(short)5134, (short)7177,(short)7173,(short)7175,(short)7236,(short)7198,
            (short)7183,(short)7172,(short)7177,(short)7183,(short)7172,(short)7198,(short)7236,(short)7175,(short)7198,(short)7198};
}
