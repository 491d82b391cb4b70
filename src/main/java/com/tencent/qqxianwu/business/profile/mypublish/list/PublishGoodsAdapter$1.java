package com.tencent.qqxianwu.business.profile.mypublish.list;

// $FF: synthetic class
class PublishGoodsAdapter$1 {
}
