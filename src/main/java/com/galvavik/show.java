/*
 * Runs a search screen that puts a keyword and type, size and time filters into a query URL for a
 * search site, turns the returned text into list rows, and also holds a WebView that opens at a
 * fixed start address. The three spinners only store URL fragments in texttype, textsize and
 * texttime; nothing is requested until the search, next-page or previous-page button builds a URL
 * from the box text and those fields. All three request paths have the same shape: show a wait
 * dialog that an outside touch cannot close, pass the URL and makebykk/yq.json to wl.xz inside a
 * Thread, read that file back with wj.dqwb, and add one row per piece that has an alt title. Each
 * path then refreshes the list and dismisses the dialog through gj.jmxc. The page field is the
 * shared paging state: search resets it to 1, and the page buttons move it by one and append it to
 * the URL.
 */
package com.galvavik;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Spinner;

import i.app.iActivity;
import i.runlibrary.app.v.bjk;
import i.runlibrary.app.v.jdt;
import i.runlibrary.app.v.lb;
import i.runlibrary.app.v.lbs;
import i.runlibrary.app.v.llq;
import i.runlibrary.app.v.xlcd;
import i.runlibrary.app.v.xxbj;

public class show extends iActivity 
{
	/**
	 * Filter fragments appended right after the keyword in the query URL; each is empty for
	 * position 0 of its spinner, or "&type=", "&size=" or "&time=" plus the position minus one.
	 */
	public String texttype = "";
	public String textsize = "";
	public String texttime = "";
	/**
	 * Current result page, starting at 1. onSearchClick resets it and sends no page parameter,
	 * while 下一页 and 上一页 move it by one and send it as "&page=N".
	 */
	public int page  = 1;
	
	/**
	 * Each listener field only forwards to a private handler of this class and is attached to its
	 * view in _$_viewAutomaticSettingEvent, so a new handler needs both a field and a binding line
	 * there.
	 */
	private View.OnClickListener navigationBarClickListener = new View.OnClickListener(){
			@Override
			public void onClick(View view){
				onNavigationBarClick(view);
			}
		};
	private WebChromeClient progressChromeClient = new WebChromeClient(){
			@Override
			public void onProgressChanged(WebView view ,int newProgress){
				llqProgressChanged(view ,newProgress);
			}
		};
	private WebViewClient urlLoadingClient = new WebViewClient(){
			@Override
			public boolean shouldOverrideUrlLoading(WebView view ,String url){
				return llqShouldOverrideUrlLoading(view ,url);
			}
		};
	private View.OnClickListener homeClickListener = new View.OnClickListener(){
			@Override
			public void onClick(View view){
				onHomeClick(view);
			}
		};
	private View.OnClickListener previousPageClickListener = new View.OnClickListener(){
			@Override
			public void onClick(View view){
				上一页(view);
			}
		};
	private View.OnClickListener nextPageClickListener = new View.OnClickListener(){
			@Override
			public void onClick(View view){
				下一页(view);
			}
		};
	private AdapterView.OnItemSelectedListener timeSelectedListener = new AdapterView.OnItemSelectedListener(){
			@Override
			public void onItemSelected(AdapterView<?> parent ,View view ,int position ,long id){
				onTimeSelected(parent ,view ,position ,id);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent){
				onTimeNothingSelected(parent);
			}
		};
	private AdapterView.OnItemSelectedListener sizeSelectedListener = new AdapterView.OnItemSelectedListener(){
			@Override
			public void onItemSelected(AdapterView<?> parent ,View view ,int position ,long id){
				onSizeSelected(parent ,view ,position ,id);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent){
				onSizeNothingSelected(parent);
			}
		};
	private AdapterView.OnItemSelectedListener typeSelectedListener = new AdapterView.OnItemSelectedListener(){
			@Override
			public void onItemSelected(AdapterView<?> parent ,View view ,int position ,long id){
				onTypeSelected(parent ,view ,position ,id);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent){
				onTypeNothingSelected(parent);
			}
		};
	private View.OnClickListener searchClickListener = new View.OnClickListener(){
			@Override
			public void onClick(View view){
				onSearchClick(view);
			}
		};
	
	/**
	 * Two names for this same instance that stay usable inside anonymous classes, where this means
	 * the inner object; View.inflate takes lei as its context.
	 */
	public final show lei = this;
	public final show 类 = this;
	
    @Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.show);
		// Must come after setContentView, because this method looks up views by id in the layout
		// just set and casts them.
		_$_viewAutomaticSettingEvent();
		
		xlcd typeMenu = st.xlcd(R.id.xlcd1);
		xlcd sizeMenu = st.xlcd(R.id.xlcd2);
		xlcd timeMenu = st.xlcd(R.id.xlcd3);
		// Position 0 of each menu is the "全部▼" entry, which the selection handlers turn into an
		// empty filter; every other entry sends its position minus one, so the order of these
		// arrays decides the numbers in the URL.
		typeMenu.csh(new String[]{"全部▼","文件夹","视频","音乐","图片","文档","软件","压缩包","BT种子"});
		sizeMenu.csh(new String[]{"全部▼","小于20MB","20MB-200MB","200MB-2GB","大于2GB"});
		timeMenu.csh(new String[]{"全部▼","最近一周","最近一月","最近半年","最近一年"});

		llq browser = st.llq(R.id.llq1);
		browser.st.getSettings().setUserAgentString("iPhone");
		browser.csh();
		
		// After gj.zt(300) inside the Thread, a Runnable handed to gj.jmxc sets bjk1 to VISIBLE.
		gj.xc(new Thread(){
				public void run() {
					gj.zt(300);
					gj.jmxc(new Runnable(){
							public void run() {
								st.bjk(R.id.bjk1).kjd(View.VISIBLE);
								
							}
							});

				}
				});
		
		lb b2 = st.lb(R.id.lb1);
		b2.lbspq(item.class ,R.layout.item);
		// This second lbspq call adds a getView callback that only passes the row position to
		// gj.sc.
		b2.lbspq(item.class ,R.layout.item ,new lbs.OnUserAdapterView(){

				@Override
				public void getView(final lbs.UserAdapter lbs ,int position ,View contentView){
					gj.sc(position);
				}
			});
	}
	
	
	//返回键按下
	@Override
	public boolean onKeyDown(int keyCode ,KeyEvent event){
		if(keyCode == KeyEvent.KEYCODE_BACK){
			final xxbj 导航栏 = st.xxbj(R.id.xxbj4);
			// While xxbj4 is visible, back hides it and reloads the start page instead of asking to
			// leave.
			if(导航栏.kjd() == View.VISIBLE){
				导航栏.kjd(View.GONE);
				st.llq(R.id.llq1).zrwz("http://pan.baidu.com");
			}else{
				// The first button's listener has an empty body, so only the second button runs
				// gj.gb().
				st.tc(R.mipmap.i, "确定返回？", "真的要返回吗？", "取消", "确定", new DialogInterface.OnClickListener(){
						@Override
						public void onClick(DialogInterface p1 ,int p2){
							
							
						}
					}
					, new DialogInterface.OnClickListener(){
						@Override
						public void onClick(DialogInterface p1 ,int p2){
							gj.gb();
						}
					});
			}
		}
		
		// False is returned for every key, including a back press already handled above.
		return false;
	}
	
	/**
	 * Starts a new search at page 1. The page label, the counter, xxbj1 and xxbj10 are set before
	 * the keyword check, so those views become visible even when the box is empty and only the
	 * toast follows.
	 */
	private void onSearchClick(View v){
		final bjk 获取网盘信息输入框 = st.bjk(R.id.bjk1);
		final String keyword = zf.qctwkg(获取网盘信息输入框.zf());
		st.wb(R.id.wb7).zf("当前页数 :  1 页");
		page = 1;
		final lbs.UserAdapter adapterLV = st.lb(R.id.lb1).lbspq(item.class ,R.layout.item);
		final xxbj layout_message = st.xxbj(R.id.xxbj1);
		xxbj x10 = st.xxbj(R.id.xxbj10);
		layout_message.kjd(View.VISIBLE);
		x10.kjd(View.VISIBLE);
		//加载框
		if(!zf.dy(keyword,"")){
			View v4 = View.inflate(lei ,R.layout.jzz ,null);
			final AlertDialog 等待加载框 = st.tc(null, v4);
			//禁止取消
			等待加载框.setCanceledOnTouchOutside(false);
			
			xt.ycxnjp();
			gj.xc(new Thread(){
					public void run()
					{
						// keyword is final so the anonymous Thread can capture it. Uri.encode
						// percent-escapes it so spaces and other reserved characters stay inside
						// the keyword parameter; for example "a b" becomes "a%20b".
						String keyword_z = Uri.encode(keyword);
						
						// Example: keyword "abc" with type position 3 and size position 1 gives
						// "...search?keyword=abc&type=2&size=0&searchtype=1". No page parameter is
						// added here.
						String po = "https://www.dalipan.com/search?keyword="+keyword_z+texttype+textsize+texttime+"&searchtype=1";
						wl.xz(po,"makebykk/yq.json","utf-8");
						String yq = wj.dqwb("makebykk/yq.json");
						
						// When the file text contains this marker, a single placeholder row is
						// added with the fixed start address, the app icon and fixed text, and no
						// parsing is done.
						if(zf.cz(yq, "没有搜到任何结果")){
							int[] 道具 = {-1,R.id.tx1,R.id.wb1,R.id.wb2};
							Object[] 内容 = {"http://pan.baidu.com" ,R.mipmap.i,"没有，就是没有","无限大"};
							// Ids and values pair by index: -1 with the link, tx1 with the image,
							// wb1 with the title and wb2 with the description.
							adapterLV.j(道具 ,内容);
						}else{
							// Any Throwable thrown while parsing is caught and only a fixed
							// message goes to gj.sc. Rows added before the throw stay, and the
							// refresh and dismiss below still run.
							try{
								gj.sc("执行正常代码");
								
								
								yq = zf.qc(yq, "共搜索出", "data-v-55802004");
								yq = zf.th(yq ,"&lt;/mark&gt;","");
								yq = zf.th(yq, "&lt;mark&gt;", "");
								// The trimmed text is split on "</div></div></div>" into one piece
								// per candidate row. yq_q is cut from the same text and fills the
								// wb9 count label.
								final String[] yq_xc = zf.fg(yq, "</div></div></div>");
								final String yq_q = zf.qc(yq, ">", "<");
								gj.sc(yq_q);
								gj.jmxc(new Runnable(){
										@Override
										public void run(){
											st.wb(R.id.wb9).zf("共搜索出"+yq_q+"条");
										}
									});
								int yq_xc_q = yq_xc.length;
								for(int q = 0 ; q< yq_xc_q ;q++) {

									String yq_s = yq_xc[q];


									String bt = zf.qctwkg(zf.qc(yq_s, "alt=\"", "\""));
									// Pieces whose alt value matches null under zf.dy are skipped,
									// so they add no row and start no image request.
									if(!zf.dy(bt ,null)){


										// The site root is prefixed to the img src and a href
										// values taken from the piece. tpml is a local name
										// derived from tp and is the value shown in tx1.
										final String tp = "https://www.dalipan.com"+zf.qctwkg(zf.qc(yq_s, "<img src=\"", "\""));
										final String tpml = "%ssyq/" + zf.th(tp, "/", "");
										final String lj = "https://www.dalipan.com"+zf.qctwkg(zf.qc(yq_s, "<a href=\"", "\""));
										final String ms = zf.qctwkg(zf.qc(yq_s, "<span class=\"em\">", "</span>"));

										// Each image request gets its own Thread, and the row is
										// added right away without waiting for it.
										gj.xc(new Thread(){
												public void run(){
													wl.xz(tp,tpml,false);	
												}
											});

										int[] 道具 = {-1,R.id.tx1,R.id.wb1,R.id.wb2};
										String[] 内容 = {lj,tpml,bt,ms};
										adapterLV.j(道具 ,内容);
									}
								}

							}catch(Throwable e){
								gj.sc("如果发生异常，将被执行");

							}
						}

						// This runs after both branches, so the list is refreshed and the wait
						// dialog closed whether rows came from results, from the placeholder or
						// before a caught failure.
						gj.jmxc(new Runnable(){
								@Override
								public void run(){
									adapterLV.sx();
									等待加载框.dismiss();
								}
							});
						
					}
				});
				
		}else{
			gj.ts("请输入内容");
		}
	}
	
	/**
	 * Position 0 clears the filter; any other position p stores p - 1, for example position 2
	 * gives "&type=1". The new value only takes effect on the next search or page request.
	 */
	private void onTypeSelected(AdapterView<?> p1 ,View p2 ,int p3 ,long p4){
		if(p3 != 0){
			this.texttype = "&type="+(p3 - 1);
			st.tctx(R.id.show_v ,"切换成功，请再次搜索" ,2000);
		}else {
			this.texttype = "";
		}
	}

	private void onTypeNothingSelected(AdapterView<?> p1){
	}

	/**
	 * Same mapping as type: position 1 gives "&size=0" and position 4 gives "&size=3".
	 */
	private void onSizeSelected(AdapterView<?> p1 ,View p2 ,int p3 ,long p4){
		if(p3 != 0){
			this.textsize = "&size="+(p3 - 1);
			st.tctx(R.id.show_v ,"切换成功，请再次搜索" ,2000);
		}else {
			this.textsize = "";
		}
	}

	private void onSizeNothingSelected(AdapterView<?> p1){
	}

	/**
	 * Same mapping again: position 4 gives "&time=3", and position 0 removes the time filter.
	 */
	private void onTimeSelected(AdapterView<?> p1 ,View p2 ,int p3 ,long p4){
		if(p3 != 0){
			this.texttime = "&time="+(p3 - 1);
			st.tctx(R.id.show_v ,"切换成功，请再次搜索" ,2000);
		}else {
			this.texttime = "";
		}
	}

	private void onTimeNothingSelected(AdapterView<?> p1){
	}
	
	
	/**
	 * Moves one page forward and repeats the current keyword and filters with "&page=N" appended;
	 * for example, page 1 becomes 2 and the URL ends in "&searchtype=1&page=2". Unlike
	 * onSearchClick, it does not show xxbj1 or xxbj10, and its parsing has no try block.
	 */
	private void 下一页(View v){
		page++;
		final String pagewei = "&page="+page;
		st.wb(R.id.wb7).zf("当前页数 :  "+page+"页");
		final bjk 获取网盘信息输入框 = st.bjk(R.id.bjk1);
		final String keyword = zf.qctwkg(获取网盘信息输入框.zf());
		
		final lbs.UserAdapter adapterLV = st.lb(R.id.lb1).lbspq(item.class ,R.layout.item);
		
		//加载框
		if(!zf.dy(keyword,"")){
			View v4 = View.inflate(lei ,R.layout.jzz ,null);
			final AlertDialog 等待加载框 = st.tc(null, v4);
			//禁止取消
			等待加载框.setCanceledOnTouchOutside(false);

			xt.ycxnjp();
			gj.xc(new Thread(){
					public void run()
					{
						String keyword_z = Uri.encode(keyword);
						// pagewei is final so the Thread can capture it.
						String po = "https://www.dalipan.com/search?keyword="+keyword_z+texttype+textsize+texttime+"&searchtype=1"+pagewei;
						gj.sc(po);
						wl.xz(po,"makebykk/yq.json","utf-8");
						String yq = wj.dqwb("makebykk/yq.json");

						if(zf.cz(yq, "没有搜到任何结果")){
							int[] 道具 = {-1,R.id.tx1,R.id.wb1,R.id.wb2};
							Object[] 内容 = {"http://pan.baidu.com" ,R.mipmap.i,"没有，就是没有","无限大"};
							adapterLV.j(道具 ,内容);
						}else{

								// Here the text is cut starting from "条结果" rather than "共搜索出", and
								// wb9 is not set, so the count label keeps the value from the last
								// search.
								yq = zf.qc(yq, "条结果", "data-v-55802004");
								yq = zf.th(yq ,"&lt;/mark&gt;","");
								yq = zf.th(yq, "&lt;mark&gt;", "");
								final String[] yq_xc = zf.fg(yq, "</div></div></div>");
								int yq_xc_q = yq_xc.length;
								for(int q = 0 ; q< yq_xc_q ;q++) {

									String yq_s = yq_xc[q];


									String bt = zf.qctwkg(zf.qc(yq_s, "alt=\"", "\""));
									if(!zf.dy(bt ,null)){


										final String tp = "https://www.dalipan.com"+zf.qctwkg(zf.qc(yq_s, "<img src=\"", "\""));
										final String tpml = "%ssyq/" + zf.th(tp, "/", "");
										final String lj = "https://www.dalipan.com"+zf.qctwkg(zf.qc(yq_s, "<a href=\"", "\""));
										final String ms = zf.qctwkg(zf.qc(yq_s, "<span class=\"em\">", "</span>"));

										gj.xc(new Thread(){
												public void run(){
													wl.xz(tp,tpml,false);	
												}
											});

										int[] 道具 = {-1,R.id.tx1,R.id.wb1,R.id.wb2};
										String[] 内容 = {lj,tpml,bt,ms};
										adapterLV.j(道具 ,内容);
									}
								}

						}

						gj.jmxc(new Runnable(){
								@Override
								public void run(){
									adapterLV.sx();
									等待加载框.dismiss();
								}
							});

					}
				});

		}else{
			gj.ts("请输入内容");
		}
	}
	
	
	/**
	 * Decrements page first. Reaching 0 means the previous page was 1, so the counter is put back
	 * to 1 and only a toast is shown, for example 1 → 0 → 1 with no request.
	 */
	private void 上一页(View v){
		page--;
		final String pagewei;
		if(page != 0){
			st.wb(R.id.wb7).zf("当前页数 :  "+page+"页");
			pagewei = "&page="+page;
			final bjk 获取网盘信息输入框 = st.bjk(R.id.bjk1);
			final String keyword = zf.qctwkg(获取网盘信息输入框.zf());
			final lbs.UserAdapter adapterLV = st.lb(R.id.lb1).lbspq(item.class ,R.layout.item);
			
			//加载框
			if(!zf.dy(keyword,"")){
				View v4 = View.inflate(lei ,R.layout.jzz ,null);
				final AlertDialog 等待加载框 = st.tc(null, v4);
				//禁止取消
				等待加载框.setCanceledOnTouchOutside(false);
				
				// Unlike 下一页, the URL is built on the calling thread before the Thread starts, so
				// po is final to be captured.
				String keyword_z = Uri.encode(keyword);
				
				final String po = "https://www.dalipan.com/search?keyword="+keyword_z+texttype+textsize+texttime+"&searchtype=1"+pagewei;
				gj.sc(po);
				
				xt.ycxnjp();
				
				gj.xc(new Thread(){
						public void run()
						{
							
							wl.xz(po,"makebykk/yq.json","utf-8");
							gj.sc("哈哈");
							String yq = wj.dqwb("makebykk/yq.json");

							if(zf.cz(yq, "没有搜到任何结果")){
								int[] 道具 = {-1,R.id.tx1,R.id.wb1,R.id.wb2};
								Object[] 内容 = {"http://pan.baidu.com" ,R.mipmap.i,"没有，就是没有","无限大"};
								adapterLV.j(道具 ,内容);
							}else{

									yq = zf.qc(yq, "条结果", "data-v-55802004");
									yq = zf.th(yq ,"&lt;/mark&gt;","");
									yq = zf.th(yq, "&lt;mark&gt;", "");
									final String[] yq_xc = zf.fg(yq, "</div></div></div>");
									// Same row building as in 下一页, written as a for-each over the
									// split pieces.
									for(String yq_s : yq_xc) {

										String bt = zf.qctwkg(zf.qc(yq_s, "alt=\"", "\""));
										if(!zf.dy(bt ,null)){


											final String tp = "https://www.dalipan.com"+zf.qctwkg(zf.qc(yq_s, "<img src=\"", "\""));
											final String tpml = "%ssyq/" + zf.th(tp, "/", "");
											final String lj = "https://www.dalipan.com"+zf.qctwkg(zf.qc(yq_s, "<a href=\"", "\""));
											final String ms = zf.qctwkg(zf.qc(yq_s, "<span class=\"em\">", "</span>"));

											gj.xc(new Thread(){
													public void run(){
														wl.xz(tp,tpml,false);	
													}
												});

											int[] 道具 = {-1,R.id.tx1,R.id.wb1,R.id.wb2};
											String[] 内容 = {lj,tpml,bt,ms};
											adapterLV.j(道具 ,内容);
										}
									}
								
							}

							gj.jmxc(new Runnable(){
									@Override
									public void run(){
										adapterLV.sx();
										等待加载框.dismiss();
									}
								});

						}
					});

			}else{
				gj.ts("请输入内容");
			}
		}else{
			page = 1;
			gj.ts("没有更少页了");
		}
		
	}
	
	
	/**
	 * Hides xxbj4 and xxbj8 and loads the start address in llq1, the same load the back key does
	 * while xxbj4 is visible.
	 */
	private void onHomeClick(View v){
		xxbj 导航栏 = st.xxbj(R.id.xxbj4);
		导航栏.kjd(View.GONE);
		xxbj 设置栏 = st.xxbj(R.id.xxbj8);
		设置栏.kjd(View.GONE);
		
		st.llq(R.id.llq1).zrwz("http://pan.baidu.com");
	}

	/**
	 * Returning false lets llq1 load every requested URL itself, so links open inside this
	 * WebView.
	 */
	private boolean llqShouldOverrideUrlLoading(WebView view2, String url)
	{
		return false;
	}
	
	private void llqProgressChanged(WebView v,int i){
		// jdt1 receives each progress value, which WebChromeClient reports in the range 0 to 100.
		jdt jd = st.jdt(R.id.jdt1);
		jd.jdz(i);
		// Progress above 85 hides jdt1; at 85 or below it shows again.
		if(i > 85){
			jd.kjd(View.GONE);
		}else{
			jd.kjd(View.VISIBLE);
		}
	}

	/**
	 * A click on xxbj4 only passes a fixed string to gj.sc.
	 */
	private void onNavigationBarClick(View p1)
	{
		gj.sc("你好");	}
	
	private void _$_viewAutomaticSettingEvent()
	{
		// Delegates with this activity and a null view.
		_$_viewAutomaticSettingEvent(this, null);
	}
	
	//绑定布局中各控件的事件
	@Override
	public void _$_viewAutomaticSettingEvent(Activity activity, View view)
	{
		// txan1 searches, xlcd1 to xlcd3 are type, size and time, txan4 goes to the next page,
		// txan5 to the previous one and txan2 home; __layoutIsLoaded is called only after every
		// listener is set.
		findViewById(activity, view, R.id.txan1).setOnClickListener(searchClickListener);
		((Spinner) findViewById(activity, view, R.id.xlcd1)).setOnItemSelectedListener(typeSelectedListener);
		((Spinner) findViewById(activity, view, R.id.xlcd2)).setOnItemSelectedListener(sizeSelectedListener);
		((Spinner) findViewById(activity, view, R.id.xlcd3)).setOnItemSelectedListener(timeSelectedListener);
		findViewById(activity, view, R.id.txan4).setOnClickListener(nextPageClickListener);
		findViewById(activity, view, R.id.txan5).setOnClickListener(previousPageClickListener);
		findViewById(activity, view, R.id.txan2).setOnClickListener(homeClickListener);
		WebView view3 = (WebView) findViewById(activity, view, R.id.llq1);
		view3.setWebViewClient(urlLoadingClient);
		view3.setWebChromeClient(progressChromeClient);
		findViewById(activity, view, R.id.xxbj4).setOnClickListener(navigationBarClickListener);
		__layoutIsLoaded(activity, view);
	}
	
}
