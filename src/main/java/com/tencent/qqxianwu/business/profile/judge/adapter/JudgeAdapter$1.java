package com.tencent.qqxianwu.business.profile.judge.adapter;

// $FF: synthetic class
class JudgeAdapter$1 {
}
