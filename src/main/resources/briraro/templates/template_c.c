/* ${module}: capture a Timer value on the selected trigger */
#include "${module}.h"
<#list initializers as init>

void ${module}_${init.name}(void) {
<#list init.registers as reg>
    ${reg.name} = ${reg.value?c};
</#list>
<#if init.getAdditionalSettingOption("timerselpresence") == "timerselpresent">
    ${init.getAdditionalSettingOption("CCPTMRS")} = ${init.getAdditionalSettingOption("CTSELvalue")};
</#if>
}
</#list>
<#if interrupts.CCPI??>

/* ${interrupts.CCPI[0]} */
void ${interrupts.CCPI[1]}(void) {
}
</#if>
