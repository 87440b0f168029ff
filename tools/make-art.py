#!/usr/bin/env python3
"""Draws the placeholder art in src/main/res/drawable. Art that the code names (R.drawable.X, a drawable's
number from the first commit's R files, or its name in a string) becomes a small PNG of one solid colour;
a button that has no text of its own gets its word drawn on it (WORDS) and a selector choosing one PNG per
state: X_normal, X_pressed and X_on (checked or selected); an image that the code itself switches to its
"on" state (ON) keeps that colour when not pressed. Art that only layouts show and has no word, and the PNGs
drawn before this script (KEEP, the smile_ faces), stay as they are.
Needs Pillow and a CJK font (Debian: python3-pil, fonts-wqy-microhei). Run tools/pin-res.py after it."""
import colorsys, glob, hashlib, os, re
from PIL import Image, ImageDraw, ImageFont

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
OUT = os.path.join(ROOT, "src/main/res/drawable")
FONT = ImageFont.truetype(glob.glob("/usr/share/fonts/truetype/wqy/wqy-*.tt*")[0], 13)

BACK = "back back_button_background back_button_selector back_icon back_selector back_white backicon_normal " \
	"btn_back_selector btn_nav_back btn_return button_back button_left_back com_head_arrow_back " \
	"common_btn_back_selector ic_back sel_bg_btn_back selector_back title_back_bg title_back_btn " \
	"title_back_detail title_back_nor title_btn_back"
WORDS = dict.fromkeys(BACK.split(), "返回")
WORDS.update({
	# main tabs, title-bar buttons (what the screen's click does)
	"tab_home_od": "消息", "tab_calendar_od": "日程", "tab_maillist_od": "通讯录", "tab_app_od": "应用",
	"account_nav_btn_close": "菜单", "icon_main_settings": "菜单", "setting": "菜单", "title_btn_back_selector": "菜单",
	"title_trans_down_btn": "菜单", "title_trans_up_btn": "菜单", "app_setting_scan_btn": "扫一扫",
	"button_corners": "扫一扫", "btn_add_selector": "扫一扫", "close_btn": "关闭", "btn_close": "关闭",
	"btn_refresh": "刷新", "ic_ellipsis": "更多", "topbar_title_more": "更多", "sel_bg_btn_combo": "更多",
	"sel_bg_btn_selected": "更多", "sel_bg_btn_selected_down": "更多", "top_bt_check_lv": "筛选",
	"top_bt_check_lv_hover": "筛选", "title_message_add": "账户", "title_mail_setting_img": "设置",
	"title_btn_newmail": "发送", "mail_reply_all": "回复", "mail_details_btn_delete": "删除", "topbar_add": "添加",
	"topbar_icon_search": "搜索", "action_new": "保存", "save_icon": "保存", "ic_save": "保存", "ic_apply": "申请",
	"ic_schedule_approve": "审批", "daily_delete": "删除", "rc_no": "拒绝",
	# buttons in pages
	"members_add": "添加", "members_delete": "删除", "ic_plus": "添加", "icon_add_button": "添加",
	"icon_remove_button": "删除", "friend_icon_checked": "好友", "friend_icon_unchecked": "好友",
	"my_contacts_list_icon": "通讯录", "my_contacts_list_icon_checked": "通讯录", "my_service": "服务号",
	"my_service_checked": "服务号",
	# image buttons that layouts name
	"chat_info": "详情", "daily_icon_msg": "消息", "daily_icon_call": "电话", "calendar_month_left": "上月",
	"calendar_month_right": "下月", "summer_sign": "签到", "record_btn": "语音", "clear_button": "清除",
	"fmes_title_on": "新应用", "fmes_title_off": "应用", "im_resend_icon": "重发", "met_joiner_add": "选人",
	"home_apps_tab_left": "第一页", "home_apps_tab_right": "第二页", "photo_camera": "拍照",
	"friend_search_tab": "搜索", "friend_depart_tab": "同事", "friend_collect_tab": "收藏",
	"contact_rong": "荣工", "contact_chen": "陈海",
})
ON = {"friend_icon_checked", "my_contacts_list_icon_checked", "my_service_checked", "sel_bg_btn_selected",
	"sel_bg_btn_selected_down", "top_bt_check_lv_hover", "title_trans_up_btn", "fmes_title_on"}
KEEP = {"friends_sends_pictures_no", "ic_launcher", "launch", "publicloading", "ymim_res_default"}
DIGITS = {"num%d" % i: str(i) for i in range(10)}
STATES = ("normal", "pressed", "on")


def colour(name, s, v, turn=0.0):
	h = int(hashlib.md5(name.encode()).hexdigest()[:6], 16) / float(0xFFFFFF)
	return tuple(int(c * 255) for c in colorsys.hsv_to_rgb((h + turn) % 1.0, s, v))


def png(name, fill, word=None, ink=None):
	w = 24 if word is None else max(24, int(FONT.getlength(word)) + 6)
	img = Image.new("RGB", (w, 24), fill)
	if word:
		ImageDraw.Draw(img).text((w / 2, 12), word, font=FONT, fill=ink, anchor="mm")
	img.quantize(16).save(os.path.join(OUT, name + ".png"), optimize=True)


def code_names():
	java = [p for p in glob.glob(os.path.join(ROOT, "src/main/java/**/*.java"), recursive=True)
		if not re.search(r"/R(\$\w+)?\.java$", p)]
	text = "\n".join(open(p, encoding="utf-8").read() for p in java)
	first = open(os.path.join(ROOT, "src/main/java/com/solrotec/mbyy/R.java"), encoding="utf-8").read()
	body = re.search(r"class drawable\s*\{(.*?)\n\s*\}", first, re.S).group(1)
	numbers = {int(v, 0): n for n, v in re.findall(r"int\s+(\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+)\s*;", body)}
	names = set(re.findall(r"R\.drawable\.(\w+)", text))
	names.update(numbers[int(n)] for n in re.findall(r"\b(\d{10})\b", text) if int(n) in numbers)
	strings = set(re.findall(r'"(\w+?)(?:\.png)?"', text))
	return names, strings


def main():
	made = {w + "_" + s for w in WORDS for s in STATES}
	current = {os.path.splitext(f)[0] for f in os.listdir(OUT)} - made
	named, strings = code_names()
	for name in sorted(current | set(WORDS)):
		if name in KEEP or name.startswith("smile_"):
			continue
		loaded = name in named or name in strings or any(s.endswith("_") and name.startswith(s) for s in strings)
		if name in WORDS:
			word = WORDS[name]
			normal = colour(name, 0.45, 0.92, 0.5) if name in ON else colour(name, 0.12, 0.97)
			png(name + "_normal", normal, word, (32, 32, 32))
			png(name + "_pressed", colour(name, 0.8, 0.45), word, (255, 255, 255))
			items = '\t<item android:state_pressed="true" android:drawable="@drawable/%s_pressed"/>\n' % name
			if name not in ON:
				png(name + "_on", colour(name, 0.45, 0.92, 0.5), word, (32, 32, 32))
				items += '\t<item android:state_checked="true" android:drawable="@drawable/%s_on"/>\n' % name
				items += '\t<item android:state_selected="true" android:drawable="@drawable/%s_on"/>\n' % name
			items += '\t<item android:drawable="@drawable/%s_normal"/>\n' % name
			with open(os.path.join(OUT, name + ".xml"), "w", encoding="utf-8") as f:
				f.write('<selector xmlns:android="http://schemas.android.com/apk/res/android">\n%s</selector>\n' % items)
		elif loaded:
			png(name, colour(name, 0.45, 0.85), DIGITS.get(name), (255, 255, 255))
			if os.path.exists(os.path.join(OUT, name + ".xml")):
				os.remove(os.path.join(OUT, name + ".xml"))


main()
