package mobi.ixtevan.raylibrary.di

import org.koin.dsl.module

val appModule = module {
}
