package com.melledex.qizon.message;

/**
 * 多选条件（工作性质）：同 ConditionActivity，已选项 codes 按 id 对应，返回 names 与 ids。
 */
public class Condition3Activity extends ConditionActivity {

	@Override
	protected String keyType() {
		return "id";
	}
}
