/*
 * Fills a table control from the data source's "data" array on a background task. The worker posts
 * a clear, then each row object in order, pausing between batches. A final step applies the bound
 * columns, rows, merges and cells settings and redraws. The table is only changed inside
 * onProgressUpdate, which AsyncTask runs on the UI thread. Nothing is collected back.
 */
package com.galnovex.uap.um.binder;

import android.os.AsyncTask;

import com.galnovex.uap.um.control.UMTable;
import com.galnovex.uap.um.core.IUMContextAccessor;

import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 表格控件数据绑定器类。
 */
public class UMTableBinder extends UMBinder {

    public UMTableBinder(IUMContextAccessor accessor) {
        super(accessor);
    }

    @Override
    public void dataBinding() {

        // The bound control must be a UMTable; any other type throws ClassCastException here.
        UMTable table = (UMTable) this.getControl();
        
        bindData(table);
    }

	/** 异步加载数据的时候，超过此行数后暂停一次。 */
	static final int RECORD_PER_POST = 15;
	/** 异步加载数据的时候，两次提交之间的间隔，单位毫秒。 */
	static final int TIME_PER_POST = 500;

    @SuppressWarnings("rawtypes")
    /*
     * 从数据源中取出需要的数据，将数据填充到表格中
     */
    private void bindData(UMTable table) {
        // 从数据源中获取表格数据
    	JSONArray data = null;
		try {
			// A JSONException is rethrown as an Error, which aborts binding instead of loading an
			// empty table.
			data = (JSONArray) this.getDataSource().getValue("data");
		} catch (JSONException e) {
			throw new Error (e);
		}
		
    	AsyncTask<Object, Object, Void> task = new AsyncTask<Object, Object, Void>() {
    		
    		UMTable table = null;
    		
			@Override
			protected Void doInBackground(Object ... args) {
				
				// The task needs both the row array and the table. A missing or null argument ends
				// it before the table is cleared.
				if (args.length < 2) {
					return null;
				}
				
				JSONArray data = (JSONArray) args[0];
				// 判断是否为空作防御性处理。
				if (data == null) {
					return null;
				}
				
				table = (UMTable) args[1];				
				if (table == null) {
					return null;
				}

				// The first progress argument is an operation code: 0 clears, 1 adds the row
				// passed with it, and 2 finishes.
				publishProgress(0);
				
				JSONObject row = null;
				int counter = 0;
				for (int i = 0; i < data.length(); i++) {
					
					try {
						row = data.getJSONObject(i);						
					} catch (JSONException e) {
						// The first element that is not a JSON object stops the loop. Rows already
						// added stay, and the finish step still runs.
						break;
					}

					publishProgress(1, row);
					counter++;
					
					// The counter resets only after it exceeds RECORD_PER_POST, so a pause of
					// TIME_PER_POST follows every 16 rows. With 40 rows, the task sleeps after
					// rows 16 and 32.
					if (counter > RECORD_PER_POST) {
						try {
							Thread.sleep(TIME_PER_POST);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}

						counter = 0;
					}
				}

                // 刷新表格视图。
				publishProgress(2);
				
				return null;
			}
			
			// These match the codes posted by doInBackground. A FINISH applies the four settings
			// in this order once all rows are in.
			private static final int CLEAR = 0;
			private static final int ADD = 1;
			private static final int FINISH = 2;
			
            @Override
            protected void onProgressUpdate(Object... progress) {
            	int operator = (Integer)progress[0];
            	
            	if (operator == CLEAR) {
            		table.clearRows();
            	}
            	
            	if (operator == ADD) {
            		table.addRow((JSONObject)progress[1], 0);
            	}
            	
            	if (operator == FINISH) {
                    bindTable(table, "columns");
                    bindTable(table, "rows");
                    bindTable(table, "merges");
                    bindTable(table, "cells");

            		table.invalidate();
            	}
            }

		};
		
		// execute returns at once, so rows appear after dataBinding has finished.
		task.execute(data, table);
	}    
    
    /**
     * Copies the data source's "tabledata_bind-" value for this type to the table's "bind-"
     * property as text. A null value or a JSONException leaves the property unchanged.
     */
    final void bindTable(UMTable table, String tableType) {
        Object tabledata = null;
        try {
            tabledata = this.getDataSource().getValue(
                    "tabledata_bind-" + tableType);

            if (tabledata == null) {
                return;
            }
        } catch (JSONException e) {
        	return;
        }

        table.setProperty("bind-" + tableType, tabledata.toString());
    }
    
    
    /**
     * Builds two header rows and eight body rows keyed by column-index strings. Each header row
     * has 8 labels plus 12 random numbers, making 20 columns, the same as columnCount for body
     * rows.
     */
    private JSONArray getTestData() {
    	Random random = new Random();
    	JSONArray data = new JSONArray();
    	JSONObject row = new JSONObject();
    	
    	int columnCount = 20;
    	int headRowCount = 2;
    	int bodyRowCount = 8;    	
    	try {
    		// 表头两行数据；
    		int index = 0;
    		row.put("" + index++, "区域");
    		row.put("" + index++, "大区");
    		row.put("" + index++, "");
    		row.put("" + index++, "自贸区");
    		row.put("" + index++, "");
    		row.put("" + index++, "天山区");
    		row.put("" + index++, "");
    		row.put("" + index++, "");
    		
    		int headerAdditionalColumnCount = 12;
    		for (int i = 0; i < headerAdditionalColumnCount; i++) {
    			row.put(index++ + "", random.nextInt(100));
    		}

    		data.put(0, row);

    		row = new JSONObject();

    		index = 0;
    		row.put("" + index++, "部门");
    		row.put("" + index++, "客户");
    		row.put("" + index++, "员工");
    		row.put("" + index++, "存货");
    		row.put("" + index++, "机构");
    		row.put("" + index++, "组织");
    		row.put("" + index++, "生产");
    		row.put("" + index++, "销售");

    		for (int i = 0; i < headerAdditionalColumnCount; i++) {
    			row.put(index++ + "", random.nextInt(100));
    		}
    		
    		data.put(1, row);
    		
    		// 表体数据，首列随机取分组名称；
    		
    		for (int i = 0; i < bodyRowCount; i++) {
    			row = new JSONObject();
    			
    			// Column 0 of each body row gets one of five group names, picked at random.
    			int groupIndex = random.nextInt(5);
    			switch(groupIndex) {
    			case 0:	row.put("0", "市场部"); break;
    			case 1:	row.put("0", "销售部"); break;
    			case 2:	row.put("0", "采购部"); break;
    			case 3:	row.put("0", "总裁办"); break;
    			case 4:	row.put("0", "库存"); break;
    			}
    			
    			for (int j = 1; j < columnCount; j++) {
    				row.put(j + "", random.nextInt(100));
    			}

    			// Body rows start at index 2, after the two header rows.
    			data.put(i + headRowCount, row);
    		}
		} catch (Exception e) {
			throw new Error(e);			
		}    	
    	
    	return data;
    }
    
    @Override
    public void dataCollect(String value) {

    }
}
