package com.calrinex.common.binding
