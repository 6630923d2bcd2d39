#ifndef ${module}_H
#define ${module}_H
<#list initializers as init>

void ${module}_${init.name}(void);
</#list>
<#if interrupts.CCPI??>

void ${interrupts.CCPI[1]}(void);
</#if>

#endif
