// Stand-in for AndroidPicker's TextProvider: an option that supplies its own label.
package com.github.gzuliyujiang.wheelview.contract;

public interface TextProvider {
    String provideText();
}
