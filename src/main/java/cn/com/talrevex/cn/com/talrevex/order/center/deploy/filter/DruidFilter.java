/*
 * A Spring-managed java.util.logging filter whose isLoggable answers false for every record, so
 * any logger using it drops all output.
 */
package cn.com.talrevex.cn.com.talrevex.order.center.deploy.filter;

import java.util.logging.Filter;
import java.util.logging.LogRecord;

import org.springframework.stereotype.Component;

/**
 * Logging filter that rejects every log record.
 */
@Component
public class DruidFilter implements Filter{
    @Override
    public boolean isLoggable(LogRecord record) {

        return false;
    }
}
