package com.calrinex.common.widgets.stateView
