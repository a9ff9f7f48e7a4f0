/*
 * Wraps each execution of a @CheckLogin method. When the user is logged in, the method runs as
 * usual. Otherwise its body is skipped, and the first argument whose text holds the event link is
 * rewritten to need_login=0 and opened through the router.
 */
package com.ixsatro.mobile.video.annotation;

import android.content.Context;

import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.video.utils.Utils;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.lang.reflect.MethodSignature;

import java.lang.reflect.Method;

@Aspect
public class CheckLoginAspect {

    /**
     * Aspectj切入点：当一个方法被@CheckLogin注解的时候，那么就会进入我们的切面当中
     */
    @Pointcut("execution(@com.ixsatro.mobile.video.annotation.CheckLogin * *(..))")
    public void checkPointCut() {

    }

    @Around("checkPointCut()")
    public Object checkLoginMethod(ProceedingJoinPoint joinPoint) throws Throwable {
        Object[] args = joinPoint.getArgs();
        Signature signature = joinPoint.getSignature();
        // Join points without a method signature run unchanged rather than being blocked.
        if (!(signature instanceof MethodSignature)) {
            return joinPoint.proceed();
        }

        MethodSignature methodSignature = (MethodSignature) signature;
        //通过签名获取被注解的方法
        Method method = methodSignature.getMethod();

        //拿到方法中的注解
        CheckLogin checkLogin = method.getAnnotation(CheckLogin.class);
        //判断跳转的方法是不是被CheckLogin注解的
        if (checkLogin == null) {
            return joinPoint.proceed();
        }

        // The advised method's owner must be a Context or this cast throws; for a static method
        // getThis gives null.
        Context context = (Context) joinPoint.getThis();
        if (SSPreference.getInstance().isLogin()) {
            return joinPoint.proceed();
        } else {
            // 未登录时，将参数中的跳转链接改为不需要登录后再跳转
            for (Object obj : args) {
                // For example, an argument ending in "need_login=1" is opened as "need_login=0",
                // so the router does not ask for login again.
                if (obj != null && obj.toString().contains("xytynew://event")) {
                    String uri = obj.toString().replace("need_login=1", "need_login=0");
                    RSRouter.shared().jumpToWithUri(Utils.scanForActivity(context), uri);
                    break;
                }
            }
        }
        // When logged out, the original body never runs and the caller receives null.
        return null;
    }
}
