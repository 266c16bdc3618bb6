/*
 * Static helpers that set up an MPAndroidChart line chart or pie chart and load the given entries
 * into it, keeping no state between calls. Each method first applies general look and touch
 * settings, then branches on the entry list. For a null or empty list it sets placeholder text,
 * clears the chart and redraws. Otherwise it styles the axes or legend, wraps the entries in one
 * data set, attaches the data and invalidates. The line chart labels x positions by indexing into
 * a parallel list of label strings, and hands the same formatter to its marker view.
 */
package com.aldevan.supercard.utile;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

import com.aldevan.supercard.R;
import com.aldevan.supercard.views.MyMarkerView;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class MPChartUtils {
    /**
     * Entry x values are used as indices into xValueLine, so label i belongs to the entry at x =
     * i. xValueLine must be non-null whenever values is non-empty, because its size is read on
     * that path.
     */
    public static void initLineDataColorBgStyle(final Context context, final LineChart chart, List<String> xValueLine, List<Entry> values) {
        chart.getDescription().setEnabled(false);
        // 是否绘制背景颜色。
        // 如果设置为true，则绘图区域将用setGridBackgroundColor(int color)指定颜色进行绘制。
        chart.setDrawGridBackground(true);
        // 触摸手势
        chart.setTouchEnabled(true);
        // 设置滑动减速摩擦系数
        chart.setDragDecelerationFrictionCoef(0.9f);
        // 设置拖拽手势
        chart.setDragEnabled(true);
        // 设置是否可以缩放x和y轴
        chart.setScaleEnabled(true);
        // 隐藏图例
        Legend legend = chart.getLegend();
        legend.setEnabled(false);
        chart.setDrawGridBackground(false);
        chart.setHighlightPerDragEnabled(true);
        // 设置是否可以通过双指对x和y轴进行缩放
        chart.setPinchZoom(true);


        // Only the empty path skips axis, marker and data setup. clear() drops any earlier data so
        // the "no data" text can show, and invalidate() redraws it.
        if (values == null || values.size() == 0) {
            //无数据
            chart.setNoDataText("暂无数据");
            chart.clear();
            chart.invalidate();
        } else {
            //有数据
            // x轴和y轴的动画
            chart.animateXY(1500, 1500, Easing.EasingOption.EaseInSine, Easing.EasingOption.EaseInSine);

            // x轴
            XAxis xAxis = chart.getXAxis();
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            // 不绘制x轴网格线
            xAxis.setDrawGridLines(false);
            // 是否绘制标签
            xAxis.setDrawLabels(true);


            // 直接设置要显示的x轴和其它位置的数量, 但是不是绝对的。真实的数量取决于x轴数据的取值范围
            xAxis.setGranularityEnabled(false);
            // With fewer than 8 labels, setLabelCount(n, true) forces exactly n evenly spaced
            // labels across the axis range. For example, 5 labels with entries at x 0 to 4 put a
            // label on every point. From 8 labels on, the library picks the count.
            if (xValueLine.size() < 8)
                xAxis.setLabelCount(xValueLine.size(), true);
            // 设置x轴上显示的数据，可以自定义
            xAxis.setValueFormatter(new IAxisValueFormatter() {
                // 轴上的数据，可以自定义
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    // Any axis value outside 0 to size-1 gets an empty label. With 3 labels, -1
                    // and 3 both print nothing, so no out-of-range index is ever read.
                    if (value < 0 || value > xValueLine.size() - 1) {
                        return "";
                    }
                    // The float cast truncates, so a value of 1.7 shows the label at index 1.
                    return "" + xValueLine.get((int) value);
                }
            });
            // x轴颜色
            xAxis.setAxisLineColor(context.getResources().getColor(R.color.text_default));


            // left y-axis
            YAxis leftAxis = chart.getAxisLeft();

            // Only the left axis is drawn and labelled.
            YAxis rightAxis = chart.getAxisRight();
            rightAxis.setEnabled(false);//不显示右侧y轴
            leftAxis.setAxisLineColor(context.getResources().getColor(R.color.text_default));
            // The y axis always starts at zero. Values between 50 and 80 are still drawn above a 0
            // baseline rather than a zoomed range.
            leftAxis.setAxisMinimum(0f);


            // LineDataSet每一个对象就是一条连接线
            LineDataSet set;
            // 设置Y竖坐标的数据
            set = new LineDataSet(values, "");
            // 设置曲线为水平贝塞尔曲线
            set.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
            // 线条颜色
            set.setColors(new int[]{context.getResources().getColor(R.color.color_5C9BFF)});
            // y轴上显示的数据
            leftAxis.setValueFormatter(new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    // "#.##" keeps at most two decimals and drops trailing zeros. 12.5 prints as
                    // "12.5", 3.0 as "3" and 1.256 as "1.26". A new formatter is built on each
                    // call.
                    return "" + new DecimalFormat("#.##").format(value);
                }
            });
            // 是否在拐点处显示数据
            set.setDrawValues(false);
            // 是否填充
            set.setDrawFilled(true);
            // 圆点中间为空心
            set.setDrawCircleHole(true);
            // 填充垂直渐变
            GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{
                    Color.parseColor("#C4DCFF"), Color.parseColor("#5C9BFF")});
            // Alpha 40 out of 255 keeps the gradient under the line faint.
            gradientDrawable.setAlpha(40);
            set.setFillDrawable(gradientDrawable);
            // 宽
            set.setLineWidth(2f);
            // 圆点颜色
            set.setCircleColor(context.getResources().getColor(R.color.color_5C9BFF));
            // 是否在拐点处显示圆形
            set.setDrawCircles(true);
            // 圆点半径大小
            set.setCircleRadius(3f);
            // 不显示值
            set.setDrawValues(false);
            // One data set means one line. Drawing further lines would mean adding further sets to
            // this list.
            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(set);


            // 设置markerview
            MyMarkerView mv = new MyMarkerView(context, xAxis.getValueFormatter());
            mv.setChartView(chart);
            chart.setMarker(mv);


            // setDrawValues(false) on LineData applies to every set it holds, on top of the
            // per-set calls above.
            LineData data = new LineData(dataSets);
            data.setDrawValues(false);
            // setData comes before invalidate so the redraw uses the new entries. The animation
            // was started earlier on the same chart.
            chart.setData(data);
            chart.invalidate();
        }

    }

    /**
     * 初始化饼状图数据
     */
    @SuppressLint("ResourceType")
    public static void initPieChartDataStyle(Context context, PieChart weekMonthChart, List<PieEntry> values, String centerText) {
        //是否显示百分比，默认显示 true
        weekMonthChart.setUsePercentValues(true);
        //不显示图表的说明 默认是显示的
        weekMonthChart.getDescription().setEnabled(false);
        //设置距离图表的各个边缘的距离
        weekMonthChart.setExtraOffsets(10, 3, 10, 3);
        // 设置透明圆环颜色为白色
        weekMonthChart.setTransparentCircleColor(Color.WHITE);
        // 设置圆环透明度0-255 0完全透明，255完全不透明
        weekMonthChart.setTransparentCircleAlpha(110);


        // Same empty-input path as the line chart: placeholder text, clear any earlier data,
        // redraw.
        if (values == null || values.size() == 0) {
            //无数据
            weekMonthChart.setNoDataText("暂无数据");
            weekMonthChart.clear();
            weekMonthChart.invalidate();
        } else {
            //有数据
            weekMonthChart.setTransparentCircleRadius(51f);

            //不绘制中间的空心圆
            weekMonthChart.setDrawHoleEnabled(false);
            //不显示中间文本
            weekMonthChart.setDrawCenterText(false);
            //不绘制饼块上的标签文字
            weekMonthChart.setDrawEntryLabels(false);
            //设置饼图初始旋转角度
            weekMonthChart.setRotationAngle(0);
            //设置图表是否可以通过手动旋转
            weekMonthChart.setRotationEnabled(false);
            // 是否高亮显示
            weekMonthChart.setHighlightPerTapEnabled(true);

            // 得到当前图例说明
            Legend l = weekMonthChart.getLegend();
            // 是 bottom还是top
            l.setVerticalAlignment(Legend.LegendVerticalAlignment.CENTER);
            // The legend is a vertical list on the left with circle markers. Because
            // setDrawInside(false) is set, it takes space beside the pie instead of overlapping
            // it.
            l.setForm(Legend.LegendForm.CIRCLE);
            l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
            l.setOrientation(Legend.LegendOrientation.VERTICAL);
            l.setTextSize(14f);
            l.setFormSize(12f);
            l.setWordWrapEnabled(true);
            l.setDrawInside(false);
            l.setWordWrapEnabled(true);


            // The four colours below are assigned to slices in order and cycle, so a fifth slice
            // reuses the first colour.
            PieDataSet dataSet = new PieDataSet(values, "");
            // 设置饼块之间的间隔
            dataSet.setSliceSpace(3f);
            // 选中态多出的长度
            dataSet.setSelectionShift(5f);
            // These lengths shape the connector lines used for labels placed outside slices.
            dataSet.setValueLinePart1OffsetPercentage(80.f);
            dataSet.setValueLinePart1Length(0.2f);
            dataSet.setValueLinePart2Length(0.4f);
            // 颜色 也可以自定义
            dataSet.setColors(context.getResources().getColor(R.color.color_64BFFF),
                    context.getResources().getColor(R.color.color_9C73FF),
                    context.getResources().getColor(R.color.color_FF7D7D),
                    context.getResources().getColor(R.color.color_6DE8B9));
            //值显示在饼块外部
            dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);


            // Because setUsePercentValues(true) was set earlier, each slice value becomes its
            // share of the total, and PercentFormatter adds the percent sign. For example, entries
            // 1 and 3 become 25 % and 75 %.
            PieData data = new PieData(dataSet);
            // 在饼图里面格式化数据
            data.setValueFormatter(new PercentFormatter());
            data.setValueTextSize(11f);
            data.setValueTextColor(Color.BLACK);
            data.setDrawValues(false);

            weekMonthChart.setData(data);
            // Passing null clears any slice still highlighted from earlier data, so the new data
            // starts unselected.
            weekMonthChart.highlightValues(null);
            weekMonthChart.invalidate();
        }
    }

}
