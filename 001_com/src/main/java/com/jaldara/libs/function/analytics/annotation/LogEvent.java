package com.jaldara.libs.function.analytics.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 日志字段: value 是该字段在所属类中的列序号 (从 0 开始), 子类的列排在父类之后
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface LogEvent {
	int value();
}
