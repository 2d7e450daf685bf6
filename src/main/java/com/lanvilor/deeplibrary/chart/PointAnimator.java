/*
 * Moves a highlight through the first series of a LineChartView, one point every two seconds, on
 * whatever thread runs it, for as long as the view's isAnimotion flag stays true. It reads and
 * advances the view's pointShowNum, so pointShowNum must be below the point count when the loop
 * starts.
 */
package com.lanvilor.deeplibrary.chart;

import java.util.List;

class PointAnimator implements Runnable {

	final LineChartView view;
	
	PointAnimator( LineChartView view ) {
		this.view = view;
	}
	
	@Override
	public void run() {
		
		 List<LinePoint> points = view.mLines.get(0).getPoints();
		 while(view.isAnimotion){
			 //根据邮框选中的点确定当前的点  
			LinePoint point=points.get(view.pointShowNum);
			for (int i=0;i <points.size();i++) {
				LinePoint point2=points.get(i);
				point2.setActive(false);
				if (i == 0) {
					point2.setRadius(0);
					point2.setHighlighted(false);
				} else {
					point2.setRadius(5);
					point2.setHighlighted(false);
				} 
			}
			
			point.setActive(true);
			point.setRadius(view.neiRadius);  //邮框半径
			point.setHighlighted(true); 
			point.getTextPaint().setColor(view.mLines.get(0).getLinePaint().getColor());
			view.pointShowNum++;
			view.postInvalidate();
			// Wraps to index 1, skipping point 0, which was hidden with radius 0. With 4 points,
			// showing index 3 moves the counter to 4, which resets it to 1.
			if(view.pointShowNum >= points.size()){
				view.pointShowNum = points.size() > 1 ? 1 : 0;
			}
			//2秒选中 
			try {
				Thread.sleep(2000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		 }
	 }
	
}
