package app.core.util

/**
 * 四个参数的函数接口
 */
interface FourArgFunction {
    /**
     * 函数调用方法
     * @param a 第一个参数
     * @param b 第二个参数
     * @param c 第三个参数
     * @param d 第四个参数
     * @return 函数执行结果
     */
    operator fun invoke(a: Any?, b: Any?, c: Any?, d: Any?): Any?
}
