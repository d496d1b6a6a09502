/*
 * Draws a dual-axis line chart from an AchChartInfo list passed in through arguments. One line
 * plots each entry's getNumTotal against the left axis in blue, and the other plots its
 * getTotalPoints against the right axis in red; X labels are formatted as a day or a month
 * depending on the type argument. onCreate reads the arguments, initView loads colors and labels
 * and finds the chart, and initData runs setupChart. setupChart configures the chart, calls
 * populateChartData to fill both datasets and raise the running maxima, and only then scales both
 * Y axes from those maxima. The list is saved to and restored from instance state, and selecting a
 * point recolors the marker to match its line.
 */
package com.belrozo.memberapp.ui.interaction.fragment;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.net.domian.AchChartInfo;
import com.belrozo.memberapp.ui.base.BaseFragment;
import com.belrozo.memberapp.ui.view.CandleMarkerView;
import com.belrozo.memberapp.utils.DateUtils;
import com.belrozo.memberapp.utils.LogUtils;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class ChartFragment extends BaseFragment implements OnChartValueSelectedListener {

  /**
   * Chart rows; each index becomes one X position shared by both lines.
   */
  private ArrayList<AchChartInfo> achChartInfos;
  private LineChart chart;
  private String clientNumLabel, integralLabel;
  private int redColor, blueColor;
  private int grayColor;
  private CandleMarkerView marker;
  /**
   * Running maxima raised in populateChartData and floored to 10 in setupChart. maxIntegral sets
   * the right axis top and maxClientNum the left.
   */
  private float maxIntegral = 0;
  private float maxClientNum  = 0;
  /**
   * 1 selects day labels from getDay, and 2 selects month labels from getFirstDayOfMonth.
   */
  private int intentType = 0;


  /**
   * Packs the list as a Serializable under AchChartInfo and the type under IntentTypeKey, the keys
   * readArguments reads back.
   */
  public static ChartFragment newInstance(ArrayList<AchChartInfo> achChartInfos,int type) {
    ChartFragment fragment = new ChartFragment();

    Bundle args = new Bundle();
    args.putSerializable("AchChartInfo",achChartInfos);
    args.putInt("IntentTypeKey", type);

    fragment.setArguments(args);
    return fragment;
  }

  private String saveStateKey = "CharData";

  private void readArguments() {
    Bundle args = getArguments();
    if (args != null) {
      achChartInfos = (ArrayList<AchChartInfo>)args.getSerializable("AchChartInfo");
    }
    intentType = args.getInt("IntentTypeKey");
  }

  private void setupChart() {

    chart.setTouchEnabled(true);

    chart.setOnChartValueSelectedListener(this);

    chart.setDoubleTapToZoomEnabled(false);

    chart.setDescription(null);
    chart.setNoDataText("暂时没有数据！");// shown if no data is available

    chart.setDrawBorders(false);

    // set text size of the info text (only when chart is empty)
    // 设置图标中无数据时显示的文字
    Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);

    p.setColor(grayColor);
    p.setTextAlign(Paint.Align.CENTER);
    p.setTextSize(Utils.convertDpToPixel(10f));
    chart.setPaint(p, 7);

    chart.setDragDecelerationFrictionCoef(0.9f);

    // enable scaling and dragging
    chart.setDragEnabled(true);
    chart.setScaleEnabled(true);

    chart.setDrawGridBackground(false);

    chart.setHighlightPerDragEnabled(true);

    chart.setPinchZoom(true);

    // set an alternative background color
    chart.setBackgroundColor(Color.WHITE);

    // The marker is kept in a field so onValueSelected can swap its background.
    marker = new CandleMarkerView(getActivity(), R.layout.custom_marker_view);
    marker.setChartView(chart);
    chart.setMarker(marker);

    // Must run before the axis limits below, because it is what raises maxClientNum and
    // maxIntegral from their initial 0.
    populateChartData();

    chart.animateY(2000);

    chart.animateX(1500);

    // get the legend
    Legend l = chart.getLegend();

    // modify the legend ...
    l.setForm(Legend.LegendForm.LINE);
    l.setTextSize(10f);
    l.setTextColor(Color.BLACK);
    l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);

    chart.getLegend().setEnabled(false);

    XAxis xAxis = chart.getXAxis();

    xAxis.setEnabled(true);
    xAxis.setDrawLabels(true);

    xAxis.setAvoidFirstLastClipping(true);

    //网格相关
    xAxis.enableGridDashedLine(6f, 6f, 0f);
    xAxis.setGridColor(Color.parseColor("#cfcfcf"));
    //刻度字体大小、颜色设置
    xAxis.setTextSize(7f);

    xAxis.setTextColor(Color.parseColor("#838383"));
    xAxis.setDrawGridLines(true);
    //轴线
    xAxis.setDrawAxisLine(false);

    //设置X轴左右端间隔
    xAxis.setSpaceMin(1f);


    xAxis.setYOffset(6f);
    xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

    YAxis leftAxis = chart.getAxisLeft();
    //网格相关
    leftAxis.enableGridDashedLine(10f, 0f, 0f);
    leftAxis.setGridColor(Color.parseColor("#cfcfcf"));
    //刻度字体颜色设置
    leftAxis.setTextColor(blueColor);

    //设置最大最小值
    if (maxClientNum<10 && maxClientNum>=0) {
      maxClientNum = 10;
    }
    if (maxIntegral<10 && maxIntegral>=0) {
      maxIntegral = 10;
    }
    // Adds 10 percent headroom above the largest value: a client maximum of 50 gives a left axis
    // top of 55.
    leftAxis.setAxisMaximum(maxClientNum + maxClientNum/10);
    leftAxis.setAxisMinimum(0f);

    //轴线相关设置
    leftAxis.setDrawAxisLine(false);
    leftAxis.setDrawGridLines(true);
    leftAxis.setDrawZeroLine(false);


    YAxis rightAxis = chart.getAxisRight();
    //网格相关
    rightAxis.enableGridDashedLine(10f,0f,0f);
    rightAxis.setGridColor(Color.parseColor("#cfcfcf"));
    //刻度字体颜色设置
    rightAxis.setTextColor(redColor);

    //设置最大最小值
    rightAxis.setAxisMaximum(maxIntegral + maxIntegral/10);
    rightAxis.setAxisMinimum(0f);

    //轴线相关设置
    rightAxis.setDrawAxisLine(false);
    rightAxis.setDrawGridLines(false);
    rightAxis.setDrawZeroLine(false);

  }

  private void loadResources() {

    final Resources res = getActivity().getResources();

    redColor = res.getColor(R.color.red_yellow);
    blueColor = res.getColor(R.color.blue);
    grayColor = res.getColor(R.color.text_gray);

    clientNumLabel = res.getString(R.string.chart_client_num);
    integralLabel = res.getString(R.string.chart_product_integral);
  }


  @Override
  protected int getLayoutId() {
    return R.layout.fragment_chart;
  }

  @Override
  protected void initView(View rootView) {
    loadResources();
    chart = (LineChart) findView(rootView, R.id.chart);
  }

  @Override
  protected void initData() {
    setupChart();
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    if (savedInstanceState != null) {
      // A saved list replaces the one read from the arguments in onCreate.
      achChartInfos = (ArrayList<AchChartInfo>)savedInstanceState.getSerializable(saveStateKey);
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    readArguments();
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    if (outState != null) {
      // The list is saved under CharData so onActivityCreated can restore it.
      outState.putSerializable(saveStateKey, achChartInfos);
    }
  }

  @Override
  protected void onLazyLoad() {

  }

  private void populateChartData() {

    // With no rows nothing is set on the chart, so it shows the no-data text. Both maxima then
    // stay 0 until setupChart floors them.
    if (achChartInfos == null || achChartInfos.size() == 0) {
      return;
    }

    final List<String> labels = new ArrayList<>();
    ArrayList<Entry> yValues = new ArrayList<>();
    ArrayList<Entry> yValues2 = new ArrayList<>();

    AxisBase xAxis = chart.getXAxis();

    // Entry i goes to X value i. The first series (yValues) takes getNumTotal, and the second
    // (yValues2) takes getTotalPoints.
    for (int i = 0; i < achChartInfos.size(); i++) {
      AchChartInfo achChartInfo = achChartInfos.get(i);

      if (1 == intentType) { //按日
        String tag = "";
        // An empty date still adds an empty label, which keeps labels aligned with entry indices.
        if (!TextUtils.isEmpty(achChartInfo.getDay())) {
          tag = DateUtils.formatMonthDotDayDate(DateUtils.parseDate(achChartInfo.getDay()));
        }
        labels.add(tag);
        // Set on every iteration with the same value: 7 labels for days, not forced.
        xAxis.setLabelCount(7, false);
      } else if (2 == intentType) { //按月
        String tag = "";
        if (!TextUtils.isEmpty(achChartInfo.getFirstDayOfMonth())) {
          tag = DateUtils.formatYearMonthDot(DateUtils.parseDate(achChartInfo.getFirstDayOfMonth()));
        }
        labels.add(tag);
        xAxis.setLabelCount(6, false);
      }
      float y = achChartInfo.getTotalPoints();

      float y2 = achChartInfo.getNumTotal();

      yValues.add(new Entry(i, y2));

      yValues2.add(new Entry(i, y));

      if (y>maxIntegral) {
        maxIntegral = y;
      }
      if (y2>maxClientNum) {
        maxClientNum = y2;
      }
    }

    if (1 == intentType) { //按日
      xAxis.setAxisMinimum(0);
      // The X range spans exactly the entries, so five rows give 0 to 4.
      xAxis.setAxisMaximum(labels.size()-1);
    } else if (2 == intentType) { //按月
      xAxis.setAxisMinimum(0);
      xAxis.setAxisMaximum(labels.size()-1);
    }

    xAxis.setGranularity(1f);// only intervals of 1
    // Granularity 1 keeps axis values on whole numbers, so the cast picks a label by index: value
    // 2.0 shows labels.get(2).
    xAxis.setValueFormatter(new ValueFormatter() {
      @Override
      public String getFormattedValue(float value) {
          return labels.get((int) value);
      }
    });

    // create a dataset and give it a type
    LineDataSet set1 = new LineDataSet(yValues, clientNumLabel);

    set1.setDrawCircles(true);

    set1.setCircleRadius(4f);
    set1.setCircleHoleRadius(3f);
    set1.setDrawFilled(false);
    // Tied to the left axis, whose top comes from maxClientNum.
    set1.setAxisDependency(YAxis.AxisDependency.LEFT);
    set1.setColor(blueColor);
    set1.setCircleColor(blueColor);
    set1.setLineWidth(1.5f);
    // A transparent highlight color hides the highlight lines, leaving the marker as the only sign
    // of selection.
    set1.setHighLightColor(Color.TRANSPARENT);
    set1.setHighlightEnabled(true);
    set1.setMode(LineDataSet.Mode.LINEAR);

    // create a dataset and give it a type
    LineDataSet set2 = new LineDataSet(yValues2, integralLabel);

    set2.setDrawCircles(true);
    set2.setCircleRadius(4f);
    set2.setCircleHoleRadius(3f);
    set2.setDrawFilled(false);
    // Tied to the right axis, whose top comes from maxIntegral.
    set2.setAxisDependency(YAxis.AxisDependency.RIGHT);
    set2.setColor(redColor);
    set2.setCircleColor(redColor);
    set2.setLineWidth(1.5f);
    set2.setHighLightColor(Color.TRANSPARENT);
    set2.setHighlightEnabled(true);
    set2.setMode(LineDataSet.Mode.LINEAR);

    final ArrayList<ILineDataSet> dataSets = new ArrayList<>();
    dataSets.add(set1); // add the datasets
    dataSets.add(set2);

    // create a data object with the datasets
    LineData data = new LineData(dataSets);
    data.setValueTextColor(Color.RED);
    data.setValueTextSize(9f);

    // set data
    data.setDrawValues(false);
    // Calling setData and then invalidate redraws the chart with the new datasets.
    chart.setData(data);
    chart.invalidate();

  }

  @Override
  public void onValueSelected(Entry e, Highlight h) {
    // Dataset index follows the order the sets were added to dataSets: 0 is the client-count line
    // and 1 the points line, so the marker takes that line's color.
    if (h.getDataSetIndex() == 0) {
      // ClientNum
      marker.setBackgroundResource(R.drawable.bg_marker_blue);
    } else if (1 == h.getDataSetIndex()) {
      // Integral

      marker.setBackgroundResource(R.drawable.bg_marker_red);
    }
    // Logs the entry and the chart's visible and full ranges; nothing else depends on these calls.
    LogUtils.log("Entry selected", e.toString());

    LogUtils.log("LOW HIGH", "low: " + chart.getLowestVisibleX() + ", high: " + chart.getHighestVisibleX());

    LogUtils.log("MIN MAX",
        "xMin: " + chart.getXChartMin() + ", xMax: " + chart.getXChartMax() + ", yMin: " + chart.getYChartMin()
            + ", yMax: " + chart.getYChartMax());
  }

  @Override
  public void onNothingSelected() {
  }
}
